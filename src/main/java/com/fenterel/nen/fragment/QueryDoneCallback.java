package com.fenterel.nen.fragment;

import android.app.ProgressDialog;

import com.fenterel.query.QueryService;

class QueryDoneCallback implements QueryService.Callback {
    final QueryCardListener parent;
    final ProgressDialog dialog;

    QueryDoneCallback(QueryCardListener parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.dialog = progressDialog;
    }

    @Override
    public void onResult(boolean success) {
        // The showing check comes first because the dialog may already be gone. Bind state is
        // shown whether or not the query succeeded.
        if (dialog.isShowing()) dialog.dismiss();
        parent.fragment.resultView.showCardBind(success);
    }
}
