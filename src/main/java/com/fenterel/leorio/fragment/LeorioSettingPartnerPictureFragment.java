package com.fenterel.leorio.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.qiniu.android.storage.UploadManager;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.fragment.base.BaseSettingFragment;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.PartnerRegisterInfo;
import com.fenterel.leorio.http.model.PartnerUserInfo;
import com.fenterel.leorio.http.model.QiNiuUploadToken;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.ui.task.ProgressTask;

import java.io.File;

/**
 * Collects the ID card, shop and business licence pictures, each from the camera or the gallery.
 * The next button uploads them with the Qiniu UploadManager and then registers the partner using
 * the registerInfo passed in the arguments.
 */
public class LeorioSettingPartnerPictureFragment extends BaseSettingFragment {

    /**
     * Every camera request writes its capture to this one shared external file, so a new capture
     * overwrites the previous one. clearTempImages deletes it when the fragment is destroyed.
     */
    static final String tmpImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sds_tmp_image.png";

    /**
     * Chosen pictures are kept in this app-private directory. getPicPath returns null when it
     * cannot be created or written.
     */
    private static final String imageDir = AppContextProvider.getContext().getFilesDir() + File.separator + "image";

    private CardView idCardPicView;
    private CardView shopPicView;
    private CardView businessLicensePicView;
    private Button nextButton;

    private String idCardPicPath;
    private String shopPicPath;
    private String businessLicensePicPath;

    private boolean idCardPicDone = false;
    private boolean shopPicDone = false;
    private boolean businessLicensePicDone = false;

    PartnerRegisterInfo registerInfo;

    /**
     * The key must match the one read in onCreateView.
     */
    public static Bundle createArguments(PartnerRegisterInfo partnerRegisterInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("setting_partner_picture", partnerRegisterInfo);
        return bundle;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leorio_setting_picture, null);

        registerInfo = (PartnerRegisterInfo) getArguments().getSerializable("setting_partner_picture");

        idCardPicView = (CardView) rootView.findViewById(R.id.get_id_card_pic_view);
        shopPicView = (CardView) rootView.findViewById(R.id.get_shop_pic_view);
        businessLicensePicView = (CardView) rootView.findViewById(R.id.get_business_license_pic);
        nextButton = (Button) rootView.findViewById(R.id.next_button);

        String[] pickMethods = new String[] {
                getString(R.string.get_pic_from_camera),
                getString(R.string.get_pic_from_gallery)
        };

        PictureSourceClickListener pictureSourceClickListener = new PictureSourceClickListener(this, pickMethods);

        idCardPicView.setOnClickListener(pictureSourceClickListener);
        shopPicView.setOnClickListener(pictureSourceClickListener);
        businessLicensePicView.setOnClickListener(pictureSourceClickListener);

        nextButton.setOnClickListener(new PictureUploadClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paths are generated once the activity exists, so every pick of the same picture during
        // this fragment's life reuses one file.
        generatePicPaths();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearTempImages();
    }

    private boolean isImageDirWritable() {
        File image = new File(imageDir);
        // True only when the directory already exists or could be created, and it is writable.
        return !(!image.exists() && !image.mkdirs()) && image.canWrite();
    }

    private void generatePicPaths() {
        // Names carry the current millisecond time and process id, for example
        // <millis>_<pid>_id_card_pic.jpg.
        idCardPicPath = imageDir + File.separator + System.currentTimeMillis() + "_" + android.os.Process.myPid() + "_id_card_pic.jpg";
        shopPicPath = imageDir + File.separator + System.currentTimeMillis() + "_" + android.os.Process.myPid() + "_shop_pic.jpg";
        businessLicensePicPath = imageDir + File.separator + System.currentTimeMillis() + "_" + android.os.Process.myPid() + "_business_license_pic.jpg";
    }

    /**
     * Deletes every file in imageDir, not only this fragment's three, and then the shared camera
     * capture.
     */
    private void clearTempImages() {
        File dir = new File(imageDir);
        if (dir.exists()) {
            File[] images = dir.listFiles();
            if (images.length > 0) {
                for (File file : images) {
                    file.delete();
                }
            }
        }
        new File(tmpImagePath).delete();
    }

    void startCameraCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(tmpImagePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    final void startGalleryPick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Request codes come in pairs per picture: 1/2 ID card, 3/4 shop, 5/6 licence. Both codes of a
     * pair resolve to the same path, so a later pick replaces an earlier one. Unknown codes give
     * null.
     */
    final String getPicPath(int requestCode) {
        if (!isImageDirWritable()) {
            return null;
        }

        switch (requestCode) {
            case 1:
            case 2:
                return idCardPicPath;

            case 3:
            case 4:
                return shopPicPath;

            case 5:
            case 6:
                return businessLicensePicPath;
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results start loading. A cancelled camera or gallery leaves the card and
        // its done flag unchanged.
        if (resultCode == Activity.RESULT_OK) {
            new PictureLoadTask(this, getActivity(), requestCode, intent).execute();
        }
    }

    /**
     * Marks the matching card as filled and records that picture as done. Codes outside 1 to 6
     * change nothing.
     */
    final void onPicSelected(int requestCode) {
        CardView cardView = null;
        int imgIconResId = 0;

        switch (requestCode) {
            case 1:
            case 2:
                cardView = idCardPicView;
                imgIconResId = R.id.id_card_pic_hint;
                idCardPicDone = true;
                break;

            case 3:
            case 4:
                cardView = shopPicView;
                imgIconResId = R.id.shop_pic_hint;
                shopPicDone = true;
                break;

            case 5:
            case 6:
                cardView = businessLicensePicView;
                imgIconResId = R.id.business_license_pic_hint;
                businessLicensePicDone = true;
                break;
        }

        if (cardView != null) {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.setting_fragment_card_view_background_pic_get_color));
            ImageView imageView = (ImageView) cardView.findViewById(imgIconResId);
            imageView.setImageResource(R.drawable.ok_drawable);
            // Only the ID card and shop pictures are required to proceed; the business licence is
            // optional.
            if (idCardPicDone && shopPicDone) {
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Fetches the upload token off the main thread, then starts the uploads from onPostExecute.
     */
    public class PictureUploadTask extends AsyncTask<Void, Void, QiNiuUploadToken> {

        /**
         * Guards reads of the shared results array that the upload callbacks fill in.
         */
        final byte[] lock = new byte[0];
        final LeorioSettingPartnerPictureFragment fragment = LeorioSettingPartnerPictureFragment.this;

        private ProgressDialog progressDialog;
        private boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.on_uploading_pic));
        }

        protected QiNiuUploadToken doInBackground(Void... params) {
            return PartnerApi.getQiNiuUploadToken();
        }

        @Override
        protected void onPostExecute(QiNiuUploadToken result) {
            uploadPictures(result);
        }

        protected void uploadPictures(QiNiuUploadToken uploadToken) {
            // A null token is treated as a network failure and no upload starts.
            if (uploadToken == null) {
                progressDialog.dismiss();
                ErrorToaster.showNetworkError();
                return;
            }

            // One slot per picture, with index 2 being the business licence. Null means pending,
            // true means uploaded, false means failed.
            final Boolean[] uploadResults = new Boolean[] { null, null, null };
            final UploadManager uploadMgr = new UploadManager();

            String ownerIdCardPicPath = getPicPath(2);
            uploadMgr.put(ownerIdCardPicPath, new File(ownerIdCardPicPath).getName(), uploadToken.uptoken,
                    new OwnerIdCardUploadCallback(this, uploadResults), null);

            String shopPicPath = getPicPath(4);
            uploadMgr.put(shopPicPath, new File(shopPicPath).getName(), uploadToken.uptoken,
                    new StoreImageUploadCallback(this, uploadResults), null);

            String businessLicensePicPath = getPicPath(6);
            // A licence that was never picked counts as uploaded, so the remaining two results
            // alone decide completion.
            if (businessLicensePicPath == null || !new File(businessLicensePicPath).exists()) {
                // 不一定存在于本地
                uploadResults[2] = true;
                checkUploadResults(uploadResults);
            } else {
                uploadMgr.put(businessLicensePicPath, new File(businessLicensePicPath).getName(), uploadToken.uptoken,
                        new BusinessLicenseUploadCallback(this, uploadResults), null);
            }
        }

        /**
         * Called as results arrive. It returns while any slot is still null, so the dialog is
         * dismissed and registration starts only once all three are set. After an upload error has
         * cancelled the task, later results are ignored.
         */
        void checkUploadResults(Boolean[] uploadResults) {
            if (cancelled) {
                return;
            }

            boolean isSuccess = true;
            synchronized (lock) {
                for (Boolean result : uploadResults) {
                    if (result == null) {
                        return;
                    }
                    if (!result) {
                        isSuccess = false;
                    }
                }
            }
            progressDialog.dismiss();

            if (!isSuccess) {
                MainThreadUtils.showToast(R.string.upload_pic_failed);
            } else {
                new PartnerRegisterTask(getActivity()).execute();
            }
        }

        /**
         * Only the first error is shown; the flag keeps the dialog from being dismissed twice.
         */
        void onUploadError(String msg) {
            if (!cancelled) {
                cancelled = true;
                progressDialog.dismiss();
                MainThreadUtils.showToast(msg);
            }
        }
    }

    /**
     * Registers the partner after all uploads succeed, stores the returned id and name, then opens
     * the result screen.
     */
    private class PartnerRegisterTask extends ProgressTask<Void, PartnerUserInfo> {

        public PartnerRegisterTask(Context context) {
            super(context);
        }

        @Override
        protected String getMessage() {
            return LeorioSettingPartnerPictureFragment.this.getString(R.string.on_registering);
        }

        @Override
        protected PartnerUserInfo runTask(Void... params) {
            return PartnerApi.registerPartner(registerInfo);
        }

        @Override
        protected void onResult(PartnerUserInfo partnerUserInfo) {
            if (partnerUserInfo == null) {
                ErrorToaster.showNetworkError();
            } else {
                PartnerPrefs.setPartnerId(String.valueOf(partnerUserInfo.partnerId));
                PartnerPrefs.setPartnerName(partnerUserInfo.partnerName);
                Navigator.openSettingResult(LeorioSettingPartnerPictureFragment.this.getActivity(), LeorioSettingResultFragment.SettingResult.REGISTER_SUCCESS);
            }
        }
    }

}
