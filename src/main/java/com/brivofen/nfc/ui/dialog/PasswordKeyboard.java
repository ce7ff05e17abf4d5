package com.brivofen.nfc.ui.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.nfc.res.ResourceUtils;
import com.brivofen.nfc.utils.DisplayUtils;
import com.brivofen.nfc.utils.RandomUtils;
import com.brivofen.nfc.utils.Ur;

import java.util.ArrayList;
import java.util.Vector;

public class PasswordKeyboard {
	private Context context;
	private final ViewGroup container;
	EditText inputField;
	private ArrayList digitButtons = new ArrayList();
	private View.OnClickListener digitClickListener = new DigitClickListener(
			this);
	private LinearLayout layout;
	View.OnClickListener deleteClickListener = new DeleteClickListener(this);

	public PasswordKeyboard(Context context, ViewGroup container,
			EditText inputField) {
		this.context = context;
		this.container = container;
		this.inputField = inputField;
		init();
	}

	private void addDigitRow() {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, DisplayUtils.dipToPx(this.context, 53.0F));
		localLinearLayout.setLayoutParams(localLayoutParams);
		localLinearLayout.setOrientation(0);
		for (int i = 0; i < 3; ++i) {
			Button localButton = new Button(this.context);
			localButton.setTextSize(22.0F);
			LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
					0, -1, 1.0F);
			localLayoutParams1.weight = 1.0F;
			localLayoutParams1.gravity = 17;
			int margin = DisplayUtils.dipToPx(this.context, 3.0F);
			localLayoutParams1.setMargins(margin, margin, margin, margin);
			localButton.setLayoutParams(localLayoutParams1);
			localButton.setTextColor(Color.argb(255, 34, 34, 34));
			localButton.setBackgroundResource(ResourceUtils.getDrawableId(
					this.context, "nfc_pay_btn_white"));

			this.digitButtons.add(localButton);
			localLinearLayout.addView(localButton);
		}
		this.layout.addView(localLinearLayout);
	}

	private void addBottomRow() {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, DisplayUtils.dipToPx(this.context, 53.0F));
		localLinearLayout.setLayoutParams(localLayoutParams);
		localLinearLayout.setOrientation(0);
		for (int i = 0; i < 3; ++i)
			if (i == 0) {
				// blank placeholder key to the left of the last digit
				Button localButton1 = new Button(this.context);
				localButton1.setTextSize(22.0F);
				LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
						0, -1, 1.0F);
				localLayoutParams1.weight = 1.0F;
				int padding = DisplayUtils.dipToPx(this.context, 3.0F);
				localLayoutParams1.setMargins(padding, padding, padding,
						padding);
				localButton1.setLayoutParams(localLayoutParams1);
				localButton1.setTextColor(Color.argb(255, 34, 34, 34));
				localButton1.setBackgroundResource(ResourceUtils.getDrawableId(
						this.context, "nfc_pay_btn_white"));

				localLinearLayout.addView(localButton1);
			} else if (i == 2) {
				ImageButton localImageButton = new ImageButton(this.context);
				LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
						0, -1, 1.0F);
				localLayoutParams2.weight = 1.0F;
				localLayoutParams2.gravity = 17;
				int padding = DisplayUtils.dipToPx(this.context, 3.0F);
				localLayoutParams2.setMargins(padding, padding, padding,
						padding);
				localImageButton.setLayoutParams(localLayoutParams2);
				localImageButton.setBackgroundResource(ResourceUtils
						.getDrawableId(this.context, "nfc_pay_btn_white"));

				localImageButton.setImageBitmap(BitmapFactory.decodeResource(
						this.context.getResources(), ResourceUtils.getDrawableId(
								this.context, "nfc_pay_keybord_delete")));
				localImageButton.setOnClickListener(this.deleteClickListener);
				localLinearLayout.addView(localImageButton);
			} else {
				Button localButton2 = new Button(this.context);
				localButton2.setTextSize(22.0F);
				LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
						0, -1, 1.0F);
				localLayoutParams3.weight = 1.0F;
				localLayoutParams3.gravity = 17;
				int padding = DisplayUtils.dipToPx(this.context, 3.0F);
				localLayoutParams3.setMargins(padding, padding, padding,
						padding);
				localButton2.setLayoutParams(localLayoutParams3);
				localButton2.setTextColor(Color.argb(255, 34, 34, 34));
				localButton2.setBackgroundResource(ResourceUtils.getDrawableId(
						this.context, "nfc_pay_btn_white"));

				this.digitButtons.add(localButton2);
				localLinearLayout.addView(localButton2);
			}
		this.layout.addView(localLinearLayout);
	}

	private Vector randomDigitOrder() {
		Vector localVector1 = new Vector();
		Vector localVector2 = new Vector();
		for (int i = 0; i < 10; ++i)
			localVector2.add(Integer.valueOf(i));
		int j = 10;
		for (int k = 0; k < 10; ++k) {
			int m = (int) (j * Math.random());
			localVector1.add(localVector2.get(m));
			localVector2.remove(m);
			j -= 1;
		}
		return localVector1;
	}

	private void shuffleDigits() {
		Vector localVector = randomDigitOrder();
		for (int i = 0; i < 10; ++i) {
			String str = String.valueOf(localVector.get(i));

			((Button) this.digitButtons.get(i)).setText(str);
			Ur.initNative((TextView) this.digitButtons.get(i));
			((Button) this.digitButtons.get(i))
					.setOnClickListener(this.digitClickListener);
		}

		Ur.c0E3E286253A54697();
		this.inputField.setText("");
		this.inputField.setSelection(this.inputField.getText().toString()
				.length());
	}

	public String encode(String content) {
		String encodedContent = Ur
				.h218A291B6D5EA418(content);
		return encodedContent;
	}

	protected void init() {
		Ur.f57F6233905987130(RandomUtils.random(32));
		this.layout = new LinearLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		this.layout.setLayoutParams(localLayoutParams);
		this.layout.setOrientation(1);
		this.layout.setBackgroundResource(ResourceUtils.getColorId(
				this.context, "nfc_pay_gray3"));
		int i = DisplayUtils.dipToPx(this.context, 3.0F);
		this.layout.setPadding(i, i, i, i);
		addDigitRow();
		addDigitRow();
		addDigitRow();
		addBottomRow();
		shuffleDigits();
		this.container.addView(this.layout);
		this.container.setVisibility(View.GONE);
	}

	public void show() {
		if (this.container.getVisibility() != View.VISIBLE) {
			Ur.c0E3E286253A54697();

			this.inputField.setText("");
			this.inputField.setSelection(this.inputField.getText().toString()
					.length());
			this.container.setVisibility(View.VISIBLE);
			this.inputField.requestFocus();
		}
	}

	public boolean isShowing() {
		return this.container.getVisibility() == View.VISIBLE;
	}

	public void hide() {
		if (this.container.getVisibility() != View.GONE)
			this.container.setVisibility(View.GONE);
	}

	public void release() {
		Ur.o22FB7BD00BE2565C();
	}

}
