/*
 * Dispatches clicks on the main screen's OK, balance, income, settings and award buttons to the
 * listener the view holds for each. A button whose listener is unset does nothing.
 */
package com.fenterel.leorio.view;

import android.view.View;

import com.fenterel.leorio.R;

class MainButtonClickListener implements View.OnClickListener {
	final LeorioMainView view;

	MainButtonClickListener(LeorioMainView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_ok_button:
				// The enabled check follows setOkButtonClickable. The amount is passed as the raw
				// text, not parsed.
				if (v.isEnabled() && view.okClickListener != null) {
					view.okClickListener.onOkClick(view.amountText.getText());
				}
				break;
			case R.id.main_balance_button:
				if (view.balanceClickListener != null) {
					view.balanceClickListener.onBalanceClick();
				}
				break;
			case R.id.main_income_button:
				if (view.incomeDetailsClickListener != null) {
					view.incomeDetailsClickListener.onIncomeDetailsClick();
				}
				break;
			case R.id.main_settings_button:
				if (view.settingsClickListener != null) {
					view.settingsClickListener.onSettingsClick();
				}
				break;
			case R.id.main_award_button:
				if (view.awardClickListener != null) {
					view.awardClickListener.onAwardClick();
				}
				break;
		}
	}
}
