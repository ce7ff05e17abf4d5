package com.fenterel.leorio.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.fenterel.leorio.R;
import com.fenterel.nen.dialog.DialogHelper;

/**
 * Item 0 means camera and item 1 means gallery. The id card, shop and license views map to 1/2,
 * 3/4 and 5/6, matching PictureLoadTask's odd and even codes.
 */
class PictureSourceChoiceListener implements DialogHelper.ItemClickListener {
    final PictureSourceClickListener parent;
    final View v;

    PictureSourceChoiceListener(PictureSourceClickListener parent, View v) {
        this.parent = parent;
        this.v = v;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int index, boolean isChecked) {
        switch (index) {
            case 0:
                // A view id that is not listed passes -1 on.
                int picCode = -1;
                switch (v.getId()) {
                    case R.id.get_id_card_pic_view:
                        picCode = 1;
                        break;
                    case R.id.get_shop_pic_view:
                        picCode = 3;
                        break;
                    case R.id.get_business_license_pic:
                        picCode = 5;
                        break;
                }
                parent.fragment.startCameraCapture(picCode);
                break;
            case 1:
                // This reuses the variable declared in case 0, since switch cases share one scope.
                picCode = -1;
                switch (v.getId()) {
                    case R.id.get_id_card_pic_view:
                        picCode = 2;
                        break;
                    case R.id.get_shop_pic_view:
                        picCode = 4;
                        break;
                    case R.id.get_business_license_pic:
                        picCode = 6;
                        break;
                }
                parent.fragment.startGalleryPick(picCode);
                break;
        }
        // The dialog closes for every index, including ones that are not handled.
        dialog.dismiss();
    }
}
