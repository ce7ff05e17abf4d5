/*
 * Receives the CheckResult once a check completes.
 */
package com.fenterel.nen.api.callback;

import com.fenterel.nen.api.model.CheckResult;

public interface OnCheckCompleteListener {
    void onCheckComplete(CheckResult checkResult);
}
