/*
 * Builds the cashier main screen from its layout and routes its clicks. Every button inside the
 * keypad goes to PadKeyClickListener, which edits the amount text through appendKey and deleteKey.
 * The OK button and the four entry buttons share one MainButtonClickListener, which calls
 * whichever listener the host has set. amountText and the listener fields are package-visible so
 * those two classes can read them.
 */
package com.fenterel.leorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;

/**
 * 收银台主界面：金额键盘、确定，以及查余额、收入明细、设置、奖励入口
 */
public class LeorioMainView extends LinearLayout {
	/**
	 * Limit on the digits before the decimal point.
	 */
	private static final int MAX_YUAN_DIGITS = 6;

	TextView amountText;
	Button okButton;

	OnOkClickListener okClickListener;
	OnBalanceClickListener balanceClickListener;
	OnIncomeDetailsClickListener incomeDetailsClickListener;
	OnSettingsClickListener settingsClickListener;
	OnAwardClickListener awardClickListener;

	public LeorioMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_leorio_main, this, true);
		amountText = (TextView) findViewById(R.id.main_amount_text);
		okButton = (Button) findViewById(R.id.main_ok_button);

		setKeyListener((ViewGroup) findViewById(R.id.main_pad), new PadKeyClickListener(this));
		MainButtonClickListener buttonListener = new MainButtonClickListener(this);
		okButton.setOnClickListener(buttonListener);
		findViewById(R.id.main_balance_button).setOnClickListener(buttonListener);
		findViewById(R.id.main_income_button).setOnClickListener(buttonListener);
		findViewById(R.id.main_settings_button).setOnClickListener(buttonListener);
		findViewById(R.id.main_award_button).setOnClickListener(buttonListener);
	}

	/**
	 * Walks the keypad tree depth-first: Buttons get the listener, nested groups are searched, and
	 * other views are skipped.
	 */
	private static void setKeyListener(ViewGroup group, View.OnClickListener listener) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button) {
				child.setOnClickListener(listener);
			} else if (child instanceof ViewGroup) {
				setKeyListener((ViewGroup) child, listener);
			}
		}
	}

	/**
	 * 输入一位数字或小数点：最多两位小数，整数部分最多六位
	 */
	final void appendKey(String key) {
		String amount = amountText.getText().toString();
		int dot = amount.indexOf('.');
		// A dot is added only once; on an empty amount it becomes "0.".
		if (".".equals(key)) {
			if (dot < 0) {
				amountText.setText(amount.isEmpty() ? "0." : amount + ".");
			}
		} else if (dot >= 0) {
			// The number of decimals is length - dot - 1, so a digit is taken while that is at
			// most 1. For example, "12.3" gives 4 - 2 = 2, so 4 makes "12.34"; then 5 - 2 = 3
			// blocks more digits.
			if (amount.length() - dot <= 2) {
				amountText.setText(amount + key);
			}
		} else if ("0".equals(amount)) {
			amountText.setText(key);
		} else if (amount.length() < MAX_YUAN_DIGITS) {
			amountText.setText(amount + key);
		}
	}

	final void deleteKey() {
		CharSequence amount = amountText.getText();
		// Nothing happens on an empty amount; otherwise the last character, digit or dot, is
		// dropped.
		if (amount.length() > 0) {
			amountText.setText(amount.subSequence(0, amount.length() - 1));
		}
	}

	public void setOnOkClickListener(OnOkClickListener listener) {
		okClickListener = listener;
	}

	public void setOnBalanceClickListener(OnBalanceClickListener listener) {
		balanceClickListener = listener;
	}

	public void setOnIncomeDetailsClickListener(OnIncomeDetailsClickListener listener) {
		incomeDetailsClickListener = listener;
	}

	public void setOnSettingsClickListener(OnSettingsClickListener listener) {
		settingsClickListener = listener;
	}

	public void setOnAwardClickListener(OnAwardClickListener listener) {
		awardClickListener = listener;
	}

	public void setOkButtonClickable(boolean clickable) {
		okButton.setEnabled(clickable);
	}

	public static interface OnOkClickListener {
		void onOkClick(CharSequence yuanAmount);
	}

	public static interface OnBalanceClickListener {
		void onBalanceClick();
	}

	public static interface OnIncomeDetailsClickListener {
		void onIncomeDetailsClick();
	}

	public static interface OnSettingsClickListener {
		void onSettingsClick();
	}

	public static interface OnAwardClickListener {
		void onAwardClick();
	}
}
