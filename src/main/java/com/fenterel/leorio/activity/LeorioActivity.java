package com.fenterel.leorio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenterel.autostart.AutoStartManager;
import com.fenterel.autostart.AutoStartTask;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.base.utils.NetworkUtils;
import com.fenterel.base.utils.NumberUtils;
import com.fenterel.card.model.CardInfo;
import com.fenterel.common.app.ActivityInitializer;
import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.ApiUrls;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.log.LogHelper;
import com.fenterel.leorio.http.model.OrderInfo;
import com.fenterel.leorio.http.model.SubsidyDetail;
import com.fenterel.leorio.view.LeorioMainView;
import com.fenterel.leorio.view.MoneyAnimView;
import com.fenterel.leorio.view.SdsPaySuccessView;
import com.fenterel.nen.activity.QueryActivity;
import com.fenterel.nen.api.Fenterel;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.payment.PayStateHolder;
import com.fenterel.nen.util.AsyncTaskUtils;
import com.fenterel.pay.PayHelper;
import com.fenterel.ui.activity.BaseTransitionActivity;
import com.fenterel.ui.task.ProgressTask;

import java.util.concurrent.FutureTask;

/**
 * Main cashier screen: it takes an amount, creates an order with PartnerApi and hands it to
 * Fenterel.pay.
 */
public class LeorioActivity extends BaseTransitionActivity {

	/**
	 * Static, so every onCreate registers the same task instances with AutoStartManager.
	 */
	private static AutoStartTask payUploadTask = new PayLogUploadTask();
	private static AutoStartTask historyUploadTask = new PaymentHistoryUploadTask();

	private LeorioMainView mainView;
	private MoneyAnimView moneyAnimView;

	PayHelper payHelper;
	String pendingAmount;
	SubsidyDetail pendingSubsidy;
	boolean pendingPayment = false;
	boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leorio);
		setTransitionEnabled(true, false);

		ActivityInitializer.init(this);

		moneyAnimView = (MoneyAnimView) findViewById(R.id.money_anim_view);
		mainView = (LeorioMainView) findViewById(R.id.root);
		mainView.setOnOkClickListener(new OkClickListener(this));
		mainView.setOnBalanceClickListener(new BalanceClickListener(this));
		mainView.setOnIncomeDetailsClickListener(new IncomeDetailsClickListener(this));
		mainView.setOnSettingsClickListener(new SettingsClickListener(this));
		mainView.setOnAwardClickListener(new AwardClickListener(this));

		AutoStartManager.getInstance().register(payUploadTask);
		AutoStartManager.getInstance().register(historyUploadTask);

		payHelper = PayHelper.getInstance();

		startNfcCheck();

		if (AppContextProvider.isDebug()) {
			Fenterel.enableDebugMode();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// submitAmount disables the button; it is enabled again on every resume.
		mainView.setOkButtonClickable(true);
		resumed = true;
		// A subsidy animation queued while the activity was not resumed plays here, once it is
		// visible.
		if (pendingPayment && !TextUtils.isEmpty(pendingAmount)) {
			applyPendingSubsidy();
		}
		LogHelper.triggerSend(LogHelper.LogType.LEORIO_PAY_UPLOAD, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		com.ellato.lnt.log.LogHelper.sendLeanCloudLogs();
	}

	private void startNfcCheck() {
		Fenterel.check(this, "999999", new CheckCompleteListener(this));
	}

	/**
	 * An empty amount is ignored, and without network only a toast is shown. The amount must parse
	 * as a float, or Float.valueOf throws.
	 */
	final void submitAmount(String amount) {
		if (!TextUtils.isEmpty(amount)) {
			if (!NetworkUtils.isNetworkConnected(this)) {
				MainThreadUtils.showToast(R.string.sds_base_no_network_message);
			} else {
				mainView.setOkButtonClickable(false);
				// Float to int
				int cents = (int) (Float.valueOf(amount) * 100 + 0.5);
				AsyncTaskUtils.executeTask(new PayTask(this), String.valueOf(cents));
			}
		}
	}

	final void openQuery() {
		// The custom query result view is supplied only with valid partner info; null clears one
		// set earlier.
		if (PartnerPrefs.checkPartnerInfo(false)) {
			PayStateHolder.getInstance().setQueryListener(new QueryResultViewFactory(this));
		} else {
			PayStateHolder.getInstance().setQueryListener(null);
		}

		Intent intent = new Intent();
		intent.setClass(this, QueryActivity.class);
		startActivity(intent);
	}

	/**
	 * Synchronized and guarded by pendingPayment, so each pending payment plays its animation at
	 * most once.
	 */
	final synchronized void applyPendingSubsidy() {
		if (pendingPayment) {
			moneyAnimView.playMoneyAnim(pendingAmount, pendingSubsidy);
			pendingPayment = false;
			pendingAmount = null;
		}
	}

	/**
	 * runTask turns the amount in cents into a partner order; onResult builds the payment orders
	 * from it and starts Fenterel.pay.
	 */
	class PayTask extends ProgressTask<String, OrderInfo> {

		boolean isMember = false;
		CardInfo cardAccount = null;
		Order pendingOrder = null;

		public PayTask(Context context) {
			super(context);
		}

		LeorioActivity getHostActivity() {
			return LeorioActivity.this;
		}

		@Override
		protected String getMessage() {
			return LeorioActivity.this.getString(R.string.sds_base_progress_dialog_message);
		}

		@Override
		protected OrderInfo runTask(String... params) {
			String amount = params[0];
			// The amount arrives as a string of cents. Anything NumberUtils.isLong rejects yields
			// null, which onResult treats as failure.
			if (!NumberUtils.isLong(amount)) {
				return null;
			}

			// Relies on checkPartnerInfo having accepted the stored id before submitAmount was
			// called.
			long partnerId = Long.parseLong(PartnerPrefs.getPartnerId());
			long money = Long.parseLong(amount);

			return PartnerApi.createOrder(partnerId, money);
		}

		@Override
		protected void onResult(OrderInfo result) {
			// Null means no order was created; the button is re-enabled so the user can try again.
			if (result == null) {
				mainView.setOkButtonClickable(true);
				return;
			}

			Order order = new Order.Builder()
					.setPartnerId("999999")
					.setOrderId(String.valueOf(result.id))
					.setProductName("一个商品")
					.setProductDesc("从闪电刷收银台过来的一个商品")
					.setMoney(String.valueOf(result.money))
					.setReservedData(PartnerPrefs.getPartnerName())
					.setNotifyUrl(ApiUrls.paymentNotificationUrl)
					.build();

			Order memberPayOrder;
			// The member order is optional; without one, null is passed to Fenterel.pay.
			if (result.memberOrder != null) {
				memberPayOrder = new Order.Builder()
						.setPartnerId("999999")
						.setOrderId(String.valueOf(result.memberOrder.id))
						.setProductName("一个商品")
						.setProductDesc("从闪电刷收银台过来的一个商品")
						.setMoney(String.valueOf(result.memberOrder.money))
						.setReservedData(PartnerPrefs.getPartnerName())
						.setNotifyUrl(ApiUrls.paymentNotificationUrl)
						.build();
			} else {
				memberPayOrder = null;
			}

			final SdsPaySuccessView view = new SdsPaySuccessView(LeorioActivity.this);
			// One-element arrays let the callbacks share a dialog and a future that are only
			// filled in after pay starts.
			final ProgressDialog[] dialogs = new ProgressDialog[1];
			FutureTask<Boolean>[] tasks = new FutureTask[1];

			Fenterel.pay(LeorioActivity.this, order, new PayResultListener(this, tasks, view, dialogs), null,
					memberPayOrder, new PrePayCallback(this, tasks, order), new PaySuccessViewCallback(this, dialogs, view));
		}
	}

}
