/*
 * Receives the nen PayResult once a payment completes.
 */
package com.fenterel.nen.api.callback;

import com.fenterel.nen.api.model.PayResult;

public interface OnPayCompleteListener {
    void onPayComplete(PayResult result);
}
