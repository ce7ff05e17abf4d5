package com.brivofen.nfc.ui.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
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

/**
 * Numeric keypad built in code inside the given container: three rows of three digit keys, then a
 * bottom row holding a blank key, the tenth digit and delete. The ten digits get a random order.
 */
public class PasswordKeyboard {
	private Context context;
	private final ViewGroup container;
	EditText inputField;
	/**
	 * Holds exactly ten buttons in row order: nine from the digit rows, then the middle key of the
	 * bottom row. shuffleDigits reads indexes 0 to 9.
	 */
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

	/**
	 * Adds one 53dp row of three equal keys (zero width, weight 1) with 3dp margins.
	 */
	private void addDigitRow() {
		LinearLayout row = new LinearLayout(this.context);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this.context, 53.0F));
		row.setLayoutParams(rowParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < 3; ++i) {
			Button digitKey = new Button(this.context);
			digitKey.setTextSize(22.0F);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			params.weight = 1.0F;
			params.gravity = Gravity.CENTER;
			int margin = DisplayUtils.dipToPx(this.context, 3.0F);
			params.setMargins(margin, margin, margin, margin);
			digitKey.setLayoutParams(params);
			digitKey.setTextColor(Color.argb(255, 34, 34, 34));
			digitKey.setBackgroundResource(ResourceUtils.getDrawableId(
					this.context, "nfc_pay_btn_white"));

			this.digitButtons.add(digitKey);
			row.addView(digitKey);
		}
		this.layout.addView(row);
	}

	private void addBottomRow() {
		LinearLayout row = new LinearLayout(this.context);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this.context, 53.0F));
		row.setLayoutParams(rowParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// Slot 0 is a blank key with no listener that is kept out of digitButtons, slot 1 is the
		// tenth digit and slot 2 is delete.
		for (int i = 0; i < 3; ++i)
			if (i == 0) {
				// blank placeholder key to the left of the last digit
				Button blankKey = new Button(this.context);
				blankKey.setTextSize(22.0F);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
				params.weight = 1.0F;
				int padding = DisplayUtils.dipToPx(this.context, 3.0F);
				params.setMargins(padding, padding, padding,
						padding);
				blankKey.setLayoutParams(params);
				blankKey.setTextColor(Color.argb(255, 34, 34, 34));
				blankKey.setBackgroundResource(ResourceUtils.getDrawableId(
						this.context, "nfc_pay_btn_white"));

				row.addView(blankKey);
			} else if (i == 2) {
				ImageButton deleteKey = new ImageButton(this.context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
				params.weight = 1.0F;
				params.gravity = Gravity.CENTER;
				int padding = DisplayUtils.dipToPx(this.context, 3.0F);
				params.setMargins(padding, padding, padding,
						padding);
				deleteKey.setLayoutParams(params);
				deleteKey.setBackgroundResource(ResourceUtils
						.getDrawableId(this.context, "nfc_pay_btn_white"));

				deleteKey.setImageBitmap(BitmapFactory.decodeResource(
						this.context.getResources(), ResourceUtils.getDrawableId(
								this.context, "nfc_pay_keybord_delete")));
				deleteKey.setOnClickListener(this.deleteClickListener);
				row.addView(deleteKey);
			} else {
				Button digitKey = new Button(this.context);
				digitKey.setTextSize(22.0F);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
				params.weight = 1.0F;
				params.gravity = Gravity.CENTER;
				int padding = DisplayUtils.dipToPx(this.context, 3.0F);
				params.setMargins(padding, padding, padding,
						padding);
				digitKey.setLayoutParams(params);
				digitKey.setTextColor(Color.argb(255, 34, 34, 34));
				digitKey.setBackgroundResource(ResourceUtils.getDrawableId(
						this.context, "nfc_pay_btn_white"));

				this.digitButtons.add(digitKey);
				row.addView(digitKey);
			}
		this.layout.addView(row);
	}

	/**
	 * Draws from 0 to 9 without replacement, so each digit appears exactly once. Example: with 10
	 * remaining, a random value of 0.35 picks index 3, and the next draw is from the nine that are
	 * left.
	 */
	private Vector randomDigitOrder() {
		Vector order = new Vector();
		Vector digits = new Vector();
		for (int i = 0; i < 10; ++i)
			digits.add(Integer.valueOf(i));
		int remaining = 10;
		for (int k = 0; k < 10; ++k) {
			// The index stays within 0 to remaining-1 because Math.random() is below 1.
			int index = (int) (remaining * Math.random());
			order.add(digits.get(index));
			digits.remove(index);
			remaining -= 1;
		}
		return order;
	}

	/**
	 * Relabels all ten keys and clears the field. All four rows must already exist, or get(i)
	 * fails.
	 */
	private void shuffleDigits() {
		Vector order = randomDigitOrder();
		for (int i = 0; i < 10; ++i) {
			String digit = String.valueOf(order.get(i));

			((Button) this.digitButtons.get(i)).setText(digit);
			Ur.initNative((TextView) this.digitButtons.get(i));
			((Button) this.digitButtons.get(i))
					.setOnClickListener(this.digitClickListener);
		}

		Ur.c0E3E286253A54697();
		this.inputField.setText("");
		this.inputField.setSelection(this.inputField.getText().toString()
				.length());
	}

	/**
	 * Returns the Ur result unchanged.
	 */
	public String encode(String content) {
		String encodedContent = Ur
				.h218A291B6D5EA418(content);
		return encodedContent;
	}

	/**
	 * Order matters: the Ur call runs before anything is built, the rows are added before
	 * shuffleDigits fills them, and the keypad starts hidden.
	 */
	protected void init() {
		Ur.f57F6233905987130(RandomUtils.random(32));
		this.layout = new LinearLayout(this.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.layout.setLayoutParams(params);
		this.layout.setOrientation(LinearLayout.VERTICAL);
		this.layout.setBackgroundResource(ResourceUtils.getColorId(
				this.context, "nfc_pay_gray3"));
		int padding = DisplayUtils.dipToPx(this.context, 3.0F);
		this.layout.setPadding(padding, padding, padding, padding);
		addDigitRow();
		addDigitRow();
		addDigitRow();
		addBottomRow();
		shuffleDigits();
		this.container.addView(this.layout);
		this.container.setVisibility(View.GONE);
	}

	/**
	 * Opening from hidden clears the field and makes the same Ur call as shuffleDigits, so earlier
	 * input never carries over. A call while already visible keeps the text.
	 */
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

	/**
	 * Hiding keeps the typed text; only show() clears it.
	 */
	public void hide() {
		if (this.container.getVisibility() != View.GONE)
			this.container.setVisibility(View.GONE);
	}

	/**
	 * Neither hides nor detaches the keypad; only the Ur call runs.
	 */
	public void release() {
		Ur.o22FB7BD00BE2565C();
	}

}
