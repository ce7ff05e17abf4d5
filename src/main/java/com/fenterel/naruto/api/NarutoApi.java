package com.fenterel.naruto.api;

import com.fenterel.base.concurrent.TaskExecutor;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.naruto.api.callback.AccountCallback;
import com.fenterel.naruto.api.callback.PayCallback;
import com.fenterel.naruto.api.client.PayClient;
import com.fenterel.naruto.api.model.Account;
import com.fenterel.naruto.api.model.PayRequest;
import com.fenterel.naruto.api.model.PayResult;

/**
 * Static entry points. Both requests run on the shared executor, and results are posted to the
 * main thread.
 */
public class NarutoApi {

    /**
     * Shared by pay and account requests for the whole process.
     */
    private static final TaskExecutor executor = new TaskExecutor(5);

    public static void payAsync(PayRequest payRequest, PayCallback callback) {
        executor.execute(new PayTask(payRequest, callback));
    }

    public static void fetchAccountAsync(String username, int accountType, AccountCallback callback) {
        executor.execute(new AccountTask(username, accountType, callback));
    }

    static class AccountTask implements Runnable {

        private String accountName;
        private int type;
        private boolean fromSecondary = false;
        AccountCallback callback;

        public AccountTask(String accountName, int type, AccountCallback callback) {
            this.accountName = accountName;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void run() {
            Account account = fromSecondary ? PayClient.fetchAccountFromSecondary(accountName, type) : PayClient.fetchAccount(accountName, type);
            // A null callback still performs the fetch; only the notification is skipped.
            if (callback != null) {
                MainThreadUtils.post(new AccountNotifier(this, account));
            }
        }
    }

    static class PayTask implements Runnable {
        private PayRequest payRequest;
        PayCallback callback;

        public PayTask(PayRequest payRequest, PayCallback callback) {
            this.payRequest = payRequest;
            this.callback = callback;
        }

        @Override
        public void run() {
            PayResult result = PayClient.pay(payRequest);
            // The payment runs even with a null callback; only the result notification is skipped.
            if (callback != null) {
                MainThreadUtils.post(new PayResultNotifier(this, result));
            }
        }
    }
}
