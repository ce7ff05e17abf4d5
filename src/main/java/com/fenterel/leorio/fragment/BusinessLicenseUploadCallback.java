package com.fenterel.leorio.fragment;

import org.json.JSONObject;

class BusinessLicenseUploadCallback implements com.qiniu.android.a.n {
    final LeorioSettingPartnerPictureFragment.PictureUploadTask uploadTask;
    final Boolean[] uploadResults;

    BusinessLicenseUploadCallback(LeorioSettingPartnerPictureFragment.PictureUploadTask uploadTask, Boolean[] uploadResults) {
        this.uploadTask = uploadTask;
        this.uploadResults = uploadResults;
    }

    @Override
    public void a(String key, com.qiniu.android.http.n info, JSONObject res) {
        if (!info.c()) {
            uploadTask.onUploadError(info.e);
        } else {
            synchronized (uploadTask.lock) {
                uploadResults[2] = true;
            }
            uploadTask.fragment.registerInfo.businessLicenseImage = key;
            uploadTask.checkUploadResults(uploadResults);
        }
    }
}
