/*
 * Shows one withdrawal as a list row: bind fills the amount, account and post time, and an arrival
 * time of 0 is shown as "--" instead of a time.
 */
package com.fenterel.leorio.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;
import com.fenterel.leorio.http.model.WithdrawRecordModel;
import com.fenterel.nen.util.PriceFormatUtils;

import java.text.SimpleDateFormat;

/**
 * 一笔提现：金额、账户、发起时间和到账时间（未到账显示 --）
 */
public class WithdrawRecordItemView extends LinearLayout {
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private TextView amountText;
	private TextView accountText;
	private TextView postTimeText;
	private TextView arriveTimeText;

	public WithdrawRecordItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Looked up once after inflation; bind relies on these being set first.
		amountText = (TextView) findViewById(R.id.withdraw_record_amount);
		accountText = (TextView) findViewById(R.id.withdraw_record_account);
		postTimeText = (TextView) findViewById(R.id.withdraw_record_post_time);
		arriveTimeText = (TextView) findViewById(R.id.withdraw_record_arrive_time);
	}

	public void bind(WithdrawRecordModel record) {
		amountText.setText(PriceFormatUtils.formatYuanWithUnit(getContext(), record.amount));
		accountText.setText(record.account);
		postTimeText.setText(TIME_FORMAT.format(record.withdrawPostTime));
		// 0 means the money has not arrived yet; any other value is formatted with the same
		// pattern as the post time, down to minutes.
		arriveTimeText.setText(record.withdrawTime == 0 ? "--" : TIME_FORMAT.format(record.withdrawTime));
	}
}
