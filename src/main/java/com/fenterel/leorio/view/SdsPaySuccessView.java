/*
 * Success view for the payment SDK. bindData fills the order summary, partner name, order id and
 * balance. A click on the collapsed part goes to PaySuccessClickListener, which is why the two
 * part fields are package-visible. showLuckDraw reveals the draw button. LuckDrawTask sends the
 * draw request off the main thread, keeps the button disabled meanwhile, then shows the prize or a
 * no-win text.
 */
package com.fenterel.leorio.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.LuckDrawModel;
import com.fenterel.leorio.http.model.LuckDrawResultModel;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.nen.api.view.PaySuccessCustomView;
import com.fenterel.nen.model.PayChannelOrderBase;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.util.PriceFormatUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

/**
 * 闪电刷收银台的支付成功界面：收起时只显示金额，点开看订单详情；支付后可抽奖
 */
public class SdsPaySuccessView extends LinearLayout implements PaySuccessCustomView {

	View collapsedView;
	View expandedView;
	private TextView summaryText;
	private TextView partnerText;
	private TextView orderText;
	private TextView balanceText;
	private Button luckDrawButton;
	private TextView luckDrawResultText;

	public SdsPaySuccessView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_sds_pay_success, this, true);
		collapsedView = findViewById(R.id.pay_success_collapsed);
		expandedView = findViewById(R.id.pay_success_expanded);
		summaryText = (TextView) findViewById(R.id.pay_success_summary);
		partnerText = (TextView) findViewById(R.id.pay_success_partner);
		orderText = (TextView) findViewById(R.id.pay_success_order);
		balanceText = (TextView) findViewById(R.id.pay_success_balance);
		luckDrawButton = (Button) findViewById(R.id.luck_draw_button);
		luckDrawResultText = (TextView) findViewById(R.id.luck_draw_result);
		collapsedView.setOnClickListener(new PaySuccessClickListener(this));
	}

	@Override
	public void bindData(PayChannelId payChannelId, PayChannelOrderBase payChannelOrder, String balance) {
		// Without an order, the summary, partner and order texts keep what they had; the balance
		// is still set.
		if (payChannelOrder != null) {
			summaryText.setText(getContext().getString(R.string.pay_success_summary,
					PriceFormatUtils.formatYuanWithUnit(getContext(), payChannelOrder.getMoney())));
			partnerText.setText(payChannelOrder.getPartnerName());
			orderText.setText(payChannelOrder.getOrderId());
		}
		// A null balance clears the text instead of being formatted.
		balanceText.setText(balance == null ? "" : PriceFormatUtils.formatYuanWithUnit(getContext(), balance));
	}

	@Override
	public void setActivityContext(WeakReference<Context> weakReference) {
		// shows no dialog of its own: the context it was made with serves
	}

	public void showLuckDraw(LuckDrawModel model) {
		luckDrawButton.setVisibility(VISIBLE);
		// Each call replaces the button's listener, so a tap uses the model from the latest call.
		luckDrawButton.setOnClickListener(new LuckDrawClickListener(this, model));
	}

	/**
	 * An inner class, so it can reach the button and result text of the view that created it.
	 */
	class LuckDrawTask extends AsyncTask<Void, Void, LuckDrawResultModel> {
		final LuckDrawModel model;

		LuckDrawTask(LuckDrawModel model) {
			this.model = model;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the request, so the disabled button takes no second
			// tap while a draw is in flight.
			luckDrawButton.setEnabled(false);
		}

		@Override
		protected LuckDrawResultModel doInBackground(Void... params) {
			// the draw belongs to the merchant, not to the SDK partner of the order
			return PartnerApi.luckDraw(Long.parseLong(PartnerPrefs.getPartnerId()), model);
		}

		@Override
		protected void onPostExecute(LuckDrawResultModel result) {
			// A null result counts as a network failure, and the button is re-enabled so the draw
			// can be tried again.
			if (result == null) {
				luckDrawButton.setEnabled(true);
				ErrorToaster.showNetworkError();
				return;
			}
			luckDrawButton.setVisibility(GONE);
			luckDrawResultText.setVisibility(VISIBLE);
			// Award type 1 shows the prize name, description and expiry date as year-month-day;
			// any other type shows the no-win text.
			if (result.awardType == 1) {
				luckDrawResultText.setText(getContext().getString(R.string.luck_draw_won, result.awardName,
						result.awardDesc, new SimpleDateFormat("yyyy-MM-dd").format(result.expireTime)));
			} else {
				luckDrawResultText.setText(R.string.luck_draw_none);
			}
		}
	}
}
