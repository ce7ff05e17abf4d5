package com.fenterel.base.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

abstract public class NetworkSyncFragment<T,U> extends Fragment {

    private ProgressDialog progressDialog;
    private boolean loadingEnabled = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Dismiss only while showing, then drop the reference so the dialog is not kept past its
        // view.
        progressDialog = null;
    }
}
