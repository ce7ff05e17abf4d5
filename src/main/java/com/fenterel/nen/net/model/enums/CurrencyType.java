package com.fenterel.nen.net.model.enums;

/**
 * Currency kinds with the integer codes returned by getCurrencyType: RMB is 0 and SDS_POINT is 1.
 */
public enum CurrencyType {
    RMB(0), SDS_POINT(1);

    private final int currencyType;

    CurrencyType(int value) {
        this.currencyType = value;
    }

    public int getCurrencyType() {
        return currencyType;
    }
}
