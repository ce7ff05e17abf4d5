package com.fenterel.nen.model;

/**
 * Domain object that represents pay channel order
 */
public abstract class PayChannelOrderBase {

    public abstract String getPartnerName();

    public abstract String getProductName();

    public abstract String getOrderId();

    /**
     * The amount stays a String, exactly as the order result reports it.
     */
    public abstract String getMoney();
}
