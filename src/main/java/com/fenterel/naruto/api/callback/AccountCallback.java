package com.fenterel.naruto.api.callback;

import com.fenterel.naruto.api.model.Account;

public interface AccountCallback {

    /** On the main thread; account is null when there is none or the server could not be reached. */
    void onAccount(Account account);
}
