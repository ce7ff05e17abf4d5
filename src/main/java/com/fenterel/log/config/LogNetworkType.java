package com.fenterel.log.config;

public enum LogNetworkType {

    /**
     * Each constant carries a fixed int code, read through getIntValue.
     */
    NONE(0), WIFI(1), MOBILE(2);

    private int intValue;

    LogNetworkType(int i) {
        this.intValue = i;
    }

    public int getIntValue() {
        return intValue;
    }
}
