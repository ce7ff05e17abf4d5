/*
 * Shows one received payment as a list row: the success time as hours, minutes and seconds, the
 * money, and a detail line joining the summed subsidies and the customer's card number when
 * present.
 */
package com.fenterel.leorio.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;
import com.fenterel.leorio.http.model.OrderInfo;
import com.fenterel.nen.util.PriceFormatUtils;

import java.text.SimpleDateFormat;

/**
 * 一笔收款：时间、金额、补贴和顾客卡号
 */
public class RevenueConstructItemView extends LinearLayout {
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");

	private TextView timeText;
	private TextView moneyText;
	private TextView detailText;

	public RevenueConstructItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views are looked up once after inflation, so bind must not run before
		// onFinishInflate or these fields are still null.
		timeText = (TextView) findViewById(R.id.revenue_item_time);
		moneyText = (TextView) findViewById(R.id.revenue_item_money);
		detailText = (TextView) findViewById(R.id.revenue_item_detail);
	}

	public void bind(OrderInfo order) {
		timeText.setText(TIME_FORMAT.format(order.successTime));
		moneyText.setText(PriceFormatUtils.formatYuanWithUnit(getContext(), order.money));
		StringBuilder detail = new StringBuilder();
		// Both subsidies are added and shown as one amount: customer 100 plus partner 50 gives one
		// subsidy part for 150, while a sum of zero or less adds nothing.
		if (order.customerSubsidy + order.partnerSubsidy > 0) {
			detail.append(getContext().getString(R.string.revenue_item_subsidy,
					PriceFormatUtils.formatYuanWithUnit(getContext(), order.customerSubsidy + order.partnerSubsidy)));
		}
		if (order.customer != null && order.customer.cardNumber != null) {
			detail.append(' ').append(getContext().getString(R.string.revenue_item_card, order.customer.cardNumber));
		}
		// trim drops the leading space the card part brings when there is no subsidy part.
		detailText.setText(detail.toString().trim());
	}
}
