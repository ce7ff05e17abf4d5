package com.fenterel.naruto.api.callback;

import com.fenterel.naruto.api.model.PayResult;

public interface PayCallback {

    /** On the main thread; result is null when the server could not be reached. */
    void onPayResult(PayResult result);
}
