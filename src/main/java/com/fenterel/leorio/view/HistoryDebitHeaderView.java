/*
 * Shows the withdrawable balance as formatted yuan text. The text view is looked up in
 * onFinishInflate, so setAvailableBalance works only after inflation has finished.
 */
package com.fenterel.leorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;
import com.fenterel.nen.util.PriceFormatUtils;

/**
 * 可提现余额
 */
public class HistoryDebitHeaderView extends LinearLayout {
	private TextView balanceText;

	public HistoryDebitHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		balanceText = (TextView) findViewById(R.id.available_balance);
	}

	public void setAvailableBalance(long balance) {
		balanceText.setText(PriceFormatUtils.formatYuan(balance));
	}
}
