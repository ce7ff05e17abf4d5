package com.fenterel.nen.net;

import com.fenterel.base.utils.NetUtils;
import com.fenterel.nen.api.model.CheckResult;

/**
 * Check result when the init request failed with an http exception
 */
final class NetworkErrorCheckResult implements CheckResult {
    final NetUtils.HttpException httpException;

    /**
     * The exception must be non-null, because getStatusCode reads it.
     */
    NetworkErrorCheckResult(NetUtils.HttpException httpException) {
        this.httpException = httpException;
    }

    @Override
    public boolean isNfcEnabled() {
        return false;
    }

    @Override
    public String getDisabledReason() {
        // The reason text is fixed. The only detail kept is the exception's status code.
        return "network error";
    }

    @Override
    public int getStatusCode() {
        return httpException.getStatusCode();
    }
}
