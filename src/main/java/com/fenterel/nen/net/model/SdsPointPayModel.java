/*
 * Reads the points channel's merchant from the order's payChannelContext: merchantId must be
 * present, merchantData becomes null when missing.
 */
package com.fenterel.nen.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points channel: the merchant the naruto points server pays.
 */
public class SdsPointPayModel extends PayModel {
    public String merchantId;
    public String merchantData;

    @Override
    public void parseJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        merchantId = object.getString("merchantId");
        merchantData = object.optString("merchantData", null);
    }
}
