package com.fenterel.nen.net;

import com.fenterel.nen.api.model.CheckResult;

import java.net.HttpURLConnection;

/**
 * Check result when the init response could not be parsed
 */
final class FormatErrorCheckResult implements CheckResult {
    @Override
    public boolean isNfcEnabled() {
        return false;
    }

    @Override
    public String getDisabledReason() {
        return "response format error";
    }

    @Override
    public int getStatusCode() {
        // The request itself succeeded and only the body was unusable, so the status is 200.
        return HttpURLConnection.HTTP_OK;
    }
}
