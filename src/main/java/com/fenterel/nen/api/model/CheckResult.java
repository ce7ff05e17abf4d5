/*
 * An HTTP result telling whether NFC is enabled, with a disabled reason.
 */
package com.fenterel.nen.api.model;

public interface CheckResult extends BaseHttpResult {
    boolean isNfcEnabled();

    String getDisabledReason();
}
