package com.fenterel.nen.fragment;

import android.text.TextUtils;

import com.fenterel.naruto.api.callback.AccountCallback;
import com.fenterel.naruto.api.model.Account;
import com.fenterel.nen.NenResources;

class QueryBalanceCallback implements AccountCallback {
    final QueryCardListener parent;

    QueryBalanceCallback(QueryCardListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAccount(Account account) {
        // A null account or an empty score balance shows the querying text instead, so the points
        // field is never blank.
        String balance = (account != null && !TextUtils.isEmpty(account.getScoreBalance())) ?
                account.getScoreBalance() : parent.fragment.getString(NenResources.String.sds_querying_loading);
                parent.fragment.resultView.showPoints(balance);
    }
}
