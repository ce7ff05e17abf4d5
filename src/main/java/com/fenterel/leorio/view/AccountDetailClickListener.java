package com.fenterel.leorio.view;

import android.view.View;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.leorio.R;
import com.fenterel.leorio.util.Navigator;

/**
 * Routes clicks from the account detail screen's views by view id; ids not listed here are
 * ignored.
 */
class AccountDetailClickListener implements View.OnClickListener {
    final AccountDetailView view;

    AccountDetailClickListener(AccountDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.on_checking_money_view:
                // Without loaded checking revenue, the tap does nothing.
                if (view.checkingRevenue != null) {
                    Navigator.openCheckingRevenueDetail(view.getContext(), view.checkingRevenue);
                }
                break;
            case R.id.can_withdraw_money_view:
                Navigator.openHistoryDebit(view.getContext());
                break;
            case R.id.can_withdraw_money_button:
                // Withdrawal starts only when there is account info and a positive available cash
                // balance; otherwise a hint toast is shown.
                if (view.accountInfo != null && view.accountInfo.availableCashBalance > 0) {
                    // While withdrawTask is set, further taps start no second withdrawal.
                    if (view.withdrawTask == null) {
                        view.withdrawTask = view.new WithdrawTask(view.getContext());
                        view.withdrawTask.execute();
                    }
                } else {
                    MainThreadUtils.showToast(R.string.my_account_withdraw_no_many_hint);
                }
                break;
        }
    }
}
