package com.fenterel.nen.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lingnan Tong channel: the merchant order string the LNT SDK pays.
 */
public class LingNanTongPayModel extends PayModel {
    private String orderId;

    /** The 12-field merchant order string that OrderStruct.parseFrom reads. */
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void parseJson(String json) throws JSONException {
        orderId = new JSONObject(json).getString("orderId");
    }
}
