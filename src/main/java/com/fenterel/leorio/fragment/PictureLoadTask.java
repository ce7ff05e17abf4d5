package com.fenterel.leorio.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.ImageUtils;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.leorio.R;
import com.fenterel.ui.task.ProgressTask;

import java.io.File;

/**
 * Odd request codes 1, 3 and 5 compress the camera temp file; even codes 2, 4 and 6 compress a
 * gallery pick.
 */
class PictureLoadTask extends ProgressTask<Void, Boolean> {
    final int requestCode;
    final Intent intent;
    final LeorioSettingPartnerPictureFragment fragment;

    PictureLoadTask(LeorioSettingPartnerPictureFragment fragment, Context context, int requestCode, Intent intent) {
        super(context);
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.intent = intent;
    }

    @Override
    protected String getMessage() {
        return AppContextProvider.getContext().getString(R.string.on_getting_pic);
    }

    @Override
    protected Boolean runTask(Void... params) {
        Boolean result;
        switch (requestCode) {
            // A gallery result is a content Uri, so its file path is read from the DATA column.
            case 2:
            case 4:
            case 6:
                Uri uri = intent.getData();
                ContentResolver resolver = fragment.getActivity().getContentResolver();
                Cursor cursor = resolver.query(uri, null, null, null, null);
                int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                cursor.close();
                // no row or no path: the picture cannot be read
                File tmpImageFile = new File(path != null ? path : "");
                // A missing path becomes an empty file name, which fails this check and leads to
                // the toast.
                if (!tmpImageFile.canRead()) {
                    MainThreadUtils.showToast(R.string.can_not_read_pic);
                    result = false;
                } else {
                    try {
                        // Writes a compressed copy to the per-request path from getPicPath.
                        result = ImageUtils.compressImageFile(path, fragment.getPicPath(requestCode), 1024, 600, 60);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (e instanceof OutOfMemoryError) {
                            System.gc();
                            MainThreadUtils.showToast(R.string.get_pic_out_of_memory_hint);
                        } else {
                            MainThreadUtils.showToast(e.toString());
                        }
                        result = false;
                    }
                }
                break;
            case 1:
            case 3:
            case 5:
                try {
                    // Camera captures all share the single temp path, so the file is compressed
                    // before another capture can overwrite it.
                    result = ImageUtils.compressImageFile(
                            LeorioSettingPartnerPictureFragment.tmpImagePath,
                            fragment.getPicPath(requestCode),
                            1024, 600, 60);
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (e instanceof OutOfMemoryError) {
                        System.gc();
                        MainThreadUtils.showToast(R.string.get_pic_out_of_memory_hint);
                    } else {
                        MainThreadUtils.showToast(e.toString());
                    }
                    result = false;
                }
                break;
            default:
                // An unknown code fails quietly, with no toast.
                result = false;
        }
        return result;
    }

    @Override
    protected void onResult(Boolean success) {
        // Failures have already shown a toast, so only success needs handling.
        if (success) {
            fragment.onPicSelected(requestCode);
        }
    }
}
