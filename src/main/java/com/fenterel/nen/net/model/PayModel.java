package com.fenterel.nen.net.model;

import org.json.JSONException;

/**
 * What a pay channel needs to pay an order, read from the order's payChannelContext.
 */
public abstract class PayModel {
    public abstract void parseJson(String json) throws JSONException;
}
