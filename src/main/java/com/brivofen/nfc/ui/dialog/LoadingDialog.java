package com.brivofen.nfc.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivofen.nfc.res.ResourceUtils;

/**
 * Progress dialog with a custom layout whose "tips_msg" view shows the text given to showMessage.
 */
public class LoadingDialog extends ProgressDialog {
	private TextView tipsText;
	private final Context context;

	public LoadingDialog(Context context) {

		super(context);
		this.context = context;
	}

	public void showMessage(String message) {

		// show() must come first, because onCreate assigns tipsText and runs on the first show.
		show();

		tipsText.setText(message);
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				ResourceUtils.getLayoutId(context, "nfc_pay_tips_loading"), null);

		tipsText = ((TextView) contentView.findViewById(ResourceUtils.getViewId(
				this.context, "tips_msg")));

		// Touches outside never dismiss it.
		setCanceledOnTouchOutside(false);
		setContentView(contentView);
	}
}
