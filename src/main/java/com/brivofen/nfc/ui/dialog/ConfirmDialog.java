package com.brivofen.nfc.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.nfc.res.ResourceUtils;

/**
 * Two-button dialog whose theme, layout and view ids "content", "imageline", "left" and "right"
 * are looked up by name at runtime, so those resources must exist in the host package.
 */
public class ConfirmDialog extends AlertDialog {
	private View contentView;
	private Context context;
	private TextView contentText;
	private String message;
	private String leftText;
	private String rightText;
	private boolean cancelable;
	DialogInterface.OnClickListener leftListener;
	DialogInterface.OnClickListener rightListener;

	public ConfirmDialog(Context context, String content, String leftText,
			String rightText, DialogInterface.OnClickListener leftListener,
			DialogInterface.OnClickListener rightListener, boolean cancelable) {

		super(context, ResourceUtils.getStyleId(context, "nfc_pay_theme_dialog"));
		this.context = context;
		this.message = content;

		this.leftText = leftText;
		this.leftListener = leftListener;
		this.rightText = rightText;
		this.rightListener = rightListener;
		this.cancelable = cancelable;

	}

	public void dismiss() {

		super.dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(
				ResourceUtils.getLayoutId(context, "nfc_pay_dialog_alert"), null);
		contentText = ((TextView) contentView.findViewById(ResourceUtils
				.getViewId(this.context, "content")));

		ImageView imageLine = (ImageView) contentView.findViewById(ResourceUtils
				.getViewId(this.context, "imageline"));
		imageLine.setVisibility(android.view.View.VISIBLE);

		Button btnLeft = (Button) contentView.findViewById(ResourceUtils.getViewId(
				this.context, "left"));
		Button btnRight = (Button) contentView.findViewById(ResourceUtils.getViewId(
				this.context, "right"));
		// Only null hides the text; an empty string still shows an empty text view.
		if (this.message != null) {
			contentText.setText(this.message);
			contentText.setVisibility(android.view.View.VISIBLE);
		} else {
			contentText.setVisibility(android.view.View.GONE);
		}

		// A button is shown, and gets a click handler, only when its label is non-empty.
		boolean first = !TextUtils.isEmpty(leftText);
		boolean two = !TextUtils.isEmpty(rightText);

		if (first) {
			btnLeft.setVisibility(android.view.View.VISIBLE);
			btnLeft.setText(this.leftText);
			btnLeft.setOnClickListener(new LeftClickListener(this));
		} else {
			btnLeft.setVisibility(android.view.View.GONE);
		}

		if (two) {
			btnRight.setVisibility(android.view.View.VISIBLE);
			btnRight.setText(this.rightText);
			btnRight.setOnClickListener(new RightClickListener(this));
		} else {
			btnRight.setVisibility(android.view.View.GONE);
		}

		// The back key cancels only when cancelable is true; touches outside never dismiss,
		// whatever that flag says.
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
		// The content view is set last, after every text and visibility change on the inflated
		// tree.
		setContentView(contentView);
	}

	public void show() {

		super.show();
	}

}
