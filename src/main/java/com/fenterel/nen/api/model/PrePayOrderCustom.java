package com.fenterel.nen.api.model;

/**
 * Implementations decide, through isUseNewOrder(), whether a new order is used.
 */
public interface PrePayOrderCustom {
    boolean isUseNewOrder();
}
