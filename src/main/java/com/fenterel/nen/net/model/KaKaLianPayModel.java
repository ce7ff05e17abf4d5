package com.fenterel.nen.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bank card (KaKaLian) channel: the pay request handed to the bank-card plug-in.
 */
public class KaKaLianPayModel extends PayModel {
    private String payRequest;

    public String getPayRequest() {
        return payRequest;
    }

    @Override
    public void parseJson(String json) throws JSONException {
        payRequest = new JSONObject(json).getString("payRequest");
    }
}
