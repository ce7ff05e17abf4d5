package com.fenterel.image.thumb;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.volley.ServerError;
import com.android.volley.h;
import com.android.volley.toolbox.ByteArrayPool;
import com.fenterel.image.bitmap.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads bitmaps for installed apps, APK files, image files and videos. Failures are logged and
 * return null.
 */
public class ThumbnailLoader {

    private ByteArrayPool pool;
    private Context context;

    public ThumbnailLoader(Context context, ByteArrayPool pool) {
        this.context = context;
        this.pool = pool;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public Bitmap loadAppIcon(String packageName) {
        final PackageManager pm = context.getPackageManager();
        Drawable appIcon = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Resources resources = pm.getResourcesForApplication(info);
            if (Build.VERSION.SDK_INT >= 15) {
                // 320 is the xhdpi density, which requests a large icon. This overload exists from
                // API 15.
                appIcon = resources.getDrawableForDensity(info.icon, 320);
            } else {
                appIcon = resources.getDrawable(info.icon);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // toBitmap may return the icon drawable's own bitmap.
        return appIcon != null ? BitmapUtils.toBitmap(appIcon) : null;
    }

    public Bitmap loadApkIcon(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            File fApk = new File(path);
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(fApk.getAbsolutePath(), 0);
            if (packageInfo == null) {
                return null;
            }

            // loadIcon reads resources through these paths. They point at the archive because it
            // is not installed.
            if (packageInfo.applicationInfo != null) {
                packageInfo.applicationInfo.sourceDir = fApk.getAbsolutePath();
                packageInfo.applicationInfo.publicSourceDir = fApk.getAbsolutePath();
                return ((BitmapDrawable) packageInfo.applicationInfo.loadIcon(pm)).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing file, a read failure or undecodable data gives null. The file length is passed as
     * the expected size for the pooled read.
     */
    public Bitmap loadFile(String filePath, int maxWidth, int maxHeight) {
        Bitmap result = null;

        InputStream inputStream = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(filePath);
            result = BitmapUtils.decodeBytes(readBytes(inputStream, pool, (int) file.length()),
                    maxWidth, maxHeight);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public Bitmap loadVideoThumbnail(String filePath) {
        // Single quotes are doubled because the path is placed inside a quoted selection literal.
        String filePathSQL = filePath.replace("'", "''");

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Video.Media._ID
                },
                MediaStore.Video.Media.DATA + "='" + filePathSQL + "'",
                null,
                null);
        // Stays -1 when no MediaStore row matches. Only the pre-Froyo branch uses it.
        long id = -1;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // From Froyo on, the frame is taken from the file itself and then centre-cropped to
            // 240×240.
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            if (bitmap != null) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 240, 240);
            }
        }else{
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                    context.getContentResolver(), id, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND, null);
            if (bitmap != null) {
                bitmap = BitmapUtils.scaleCenterCrop(bitmap, 240, 240, true);
            }
        }
        return bitmap;
    }

    /**
     * ServerError is logged and turned into null, and decodeBytes then returns null for it.
     */
    private static byte[] readBytes(InputStream inputStream, ByteArrayPool pool, int len)
            throws InterruptedException, IOException {
        try {
            return h.a(pool, inputStream, len, null, true);
        } catch (ServerError e) {
            e.printStackTrace();
        }
        return null;
    }
}
