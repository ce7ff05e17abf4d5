package com.fenterel.leorio.activity;

import android.app.ProgressDialog;
import android.content.Context;

import com.fenterel.leorio.R;
import com.fenterel.leorio.view.SdsPaySuccessView;
import com.fenterel.nen.api.Fenterel;
import com.fenterel.nen.api.view.PaySuccessCustomView;

class PaySuccessViewCallback implements Fenterel.OnCustomPaySuccessViewCallback {
	final LeorioActivity.PayTask payTask;
	final ProgressDialog[] dialogs;
	final SdsPaySuccessView successView;

	PaySuccessViewCallback(LeorioActivity.PayTask payTask, ProgressDialog[] dialogs, SdsPaySuccessView view) {
		this.payTask = payTask;
		this.dialogs = dialogs;
		this.successView = view;
	}

	/**
	 * Shows a progress dialog while handing back the success view. The dialog is kept in the
	 * shared array so other holders of it, such as PayResultListener, can reach it.
	 */
	@Override
	public PaySuccessCustomView onBindPaySuccessView(Context context) {
		dialogs[0] = ProgressDialog.show(context, "",
				context.getString(R.string.sds_base_progress_dialog_message));
		return successView;
	}
}
