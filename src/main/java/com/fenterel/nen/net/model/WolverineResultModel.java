package com.fenterel.nen.net.model;

/**
 * Wolverine's answer to a user action report, read by Gson.
 */
public class WolverineResultModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
