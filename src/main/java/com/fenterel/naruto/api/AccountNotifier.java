package com.fenterel.naruto.api;

import com.fenterel.naruto.api.model.Account;

/**
 * Passes a fetched account to the task's callback. It is posted only when that callback is
 * non-null.
 */
class AccountNotifier implements Runnable {
    final NarutoApi.AccountTask task;
    final Account account;

    AccountNotifier(NarutoApi.AccountTask task, Account account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        task.callback.onAccount(account);
    }
}
