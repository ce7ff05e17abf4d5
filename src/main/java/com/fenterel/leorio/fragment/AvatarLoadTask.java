package com.fenterel.leorio.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenterel.leorio.http.model.PartnerUserInfo;
import com.fenterel.leorio.util.ImageLoader;

/**
 * Loads the partner's avatar off the main thread, then shows it in the fragment's seller avatar
 * view.
 */
class AvatarLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final PartnerUserInfo info;
    final LeorioUserInfoFragment fragment;

    AvatarLoadTask(LeorioUserInfoFragment fragment, PartnerUserInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadAvatar(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showAvatar(bitmap);
    }

    protected void showAvatar(Bitmap bitmap) {
        // onPostExecute runs on the main thread, so touching the view here is allowed.
        fragment.sellerAvatarView.setImageBitmap(bitmap);
    }

    protected Bitmap loadAvatar(Void... params) {
        // Runs on the background thread, keeping the image load off the main thread.
        return ImageLoader.loadBitmap(info.salerAvatar);
    }
}
