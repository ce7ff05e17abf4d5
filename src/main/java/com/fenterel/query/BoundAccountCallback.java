/*
 * Turns an account answer into QueryService's yes-or-no result: any account means bound, and null,
 * for none or an unreachable server, means not bound.
 */
package com.fenterel.query;

import com.fenterel.naruto.api.callback.AccountCallback;
import com.fenterel.naruto.api.model.Account;

class BoundAccountCallback implements AccountCallback {
    final QueryService.Callback callback;

    BoundAccountCallback(QueryService.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAccount(Account account) {
        callback.onResult(account != null);
    }
}
