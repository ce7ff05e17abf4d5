package com.fenterel.leorio.fragment;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Marks slot 0 of the upload results array shared by the three picture upload callbacks.
 */
class OwnerIdCardUploadCallback implements UpCompletionHandler {
    final LeorioSettingPartnerPictureFragment.PictureUploadTask uploadTask;
    final Boolean[] uploadResults;

    OwnerIdCardUploadCallback(LeorioSettingPartnerPictureFragment.PictureUploadTask uploadTask, Boolean[] uploadResults) {
        this.uploadTask = uploadTask;
        this.uploadResults = uploadResults;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // On failure the error is reported and slot 0 stays unset.
        if (!info.isOK()) {
            uploadTask.onUploadError(info.error);
        } else {
            // The three callbacks share the array, so writes go through the task's lock.
            synchronized (uploadTask.lock) {
                uploadResults[0] = true;
            }
            uploadTask.fragment.registerInfo.ownerIdCardFrontImage = key;
            uploadTask.checkUploadResults(uploadResults);
        }
    }
}
