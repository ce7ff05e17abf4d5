package com.fenterel.leorio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.AccountDetailModel;
import com.fenterel.leorio.http.model.OnCheckingIncomeDetailsModel;
import com.fenterel.leorio.http.model.WithdrawResultModel;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.nen.util.PriceFormatUtils;
import com.fenterel.ui.task.ProgressTask;

/**
 * 我的账户：核对中金额、可提现金额和提现按钮
 */
public class AccountDetailView extends LinearLayout {
	OnCheckingIncomeDetailsModel checkingRevenue;
	AccountDetailModel accountInfo;
	/**
	 * Set to null when a withdraw finishes, whatever its outcome.
	 */
	WithdrawTask withdrawTask;

	private TextView checkingMoneyText;
	private TextView withdrawMoneyText;

	public AccountDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkingMoneyText = (TextView) findViewById(R.id.on_checking_money_text);
		withdrawMoneyText = (TextView) findViewById(R.id.can_withdraw_money_text);
		// One listener is shared by the two amount rows and the withdraw button.
		AccountDetailClickListener listener = new AccountDetailClickListener(this);
		findViewById(R.id.on_checking_money_view).setOnClickListener(listener);
		findViewById(R.id.can_withdraw_money_view).setOnClickListener(listener);
		findViewById(R.id.can_withdraw_money_button).setOnClickListener(listener);
	}

	/**
	 * accountInfo must not be null, and onFinishInflate must have run, since the text view is
	 * found there.
	 */
	public void setAccountInfo(AccountDetailModel accountInfo) {
		this.accountInfo = accountInfo;
		withdrawMoneyText.setText(PriceFormatUtils.formatYuanWithUnit(getContext(), accountInfo.availableCashBalance));
	}

	/**
	 * checkingRevenue must not be null, and onFinishInflate must have run, since the text view is
	 * found there.
	 */
	public void setCheckingRevenue(OnCheckingIncomeDetailsModel checkingRevenue) {
		this.checkingRevenue = checkingRevenue;
		checkingMoneyText.setText(PriceFormatUtils.formatYuanWithUnit(getContext(), checkingRevenue.unavailableCashAmount));
	}

	class WithdrawTask extends ProgressTask<Void, WithdrawResultModel> {

		WithdrawTask(Context context) {
			super(context);
		}

		@Override
		protected String getMessage() {
			return getContext().getString(R.string.my_account_withdrawing);
		}

		/**
		 * parseLong throws NumberFormatException when the stored partner id is null or not a
		 * number.
		 */
		@Override
		protected WithdrawResultModel runTask(Void... params) {
			// the id of the withdraw record this request makes: the server answers a repeated id with the same record
			return PartnerApi.withdraw(Long.parseLong(PartnerPrefs.getPartnerId()), System.currentTimeMillis());
		}

		@Override
		protected void onResult(WithdrawResultModel result) {
			// Cleared before the outcome is handled, so every branch below leaves no task
			// recorded.
			withdrawTask = null;
			// A null result means the request itself failed, shown as a network error.
			if (result == null) {
				ErrorToaster.showNetworkError();
			} else if (result.withdrawResult) {
				// The withdraw returns only the new balance, so a fresh model carrying just that
				// field replaces accountInfo.
				AccountDetailModel account = new AccountDetailModel();
				account.availableCashBalance = result.availableCashBalance;
				setAccountInfo(account);
				Navigator.openWithdrawResult(getContext(), result);
			} else {
				// A refused withdraw shows the server's desc; the shown balance stays as it was.
				new AlertDialog.Builder(getContext()).setMessage(result.desc)
						.setPositiveButton(android.R.string.ok, new DismissDialogListener(this)).show();
			}
		}
	}
}
