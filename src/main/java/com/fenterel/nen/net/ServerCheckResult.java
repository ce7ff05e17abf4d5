package com.fenterel.nen.net;

import com.fenterel.nen.api.model.CheckResult;
import com.fenterel.nen.net.model.InitResponse;

import java.net.HttpURLConnection;

/**
 * Check result decided by the server's init response
 */
final class ServerCheckResult implements CheckResult {
    final InitResponse response;

    ServerCheckResult(InitResponse initResponse) {
        this.response = initResponse;
    }

    @Override
    public boolean isNfcEnabled() {
        return response.isEnabled();
    }

    @Override
    public String getDisabledReason() {
        // Null when enabled, so read this only after isNfcEnabled returns false.
        return response.isEnabled() ? null : "server disabled";
    }

    @Override
    public int getStatusCode() {
        // Built only from a parsed server reply, so the status is always 200.
        return HttpURLConnection.HTTP_OK;
    }
}
