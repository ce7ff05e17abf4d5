/*
 * Reads an order created by the nen server from JSON: id, money, summary, partner id, reserved
 * data and a pay model built by PayModelFactory for the order's pay channel. parseJson takes an
 * item's result object, as ApiResponse.parse hands it over; parseDataJson unwraps a whole answer
 * itself and reads its first item.
 */
package com.fenterel.nen.net.model;

import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.payment.PayModelFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order the nen server created, with the pay model of its channel.
 */
public class OrderResult extends BaseRequest {
    private String id;
    private String money;
    private String orderSummary;
    private Partner partner;
    private String partnerReservedData;
    private PayChannelContext payChannelContext;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderSummary() {
        return orderSummary;
    }

    public Partner getPartner() {
        return partner;
    }

    public String getPartnerReservedData() {
        return partnerReservedData;
    }

    public PayChannelContext getPayChannelContext() {
        return payChannelContext;
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        id = json.getString("id");
        money = json.getString("money");
        // orderSummary and partnerReservedData are optional and become null when absent; id, money
        // and partner.id are required and throw JSONException when missing.
        orderSummary = json.optString("orderSummary", null);
        partner = new Partner(json.getJSONObject("partner").getString("id"));
        partnerReservedData = json.optString("partnerReservedData", null);
        JSONObject context = json.getJSONObject("payChannelContext");
        // The whole payChannelContext object goes to the factory as text so the chosen PayModel
        // reads its own keys; a payChannelId naming no PayChannelId constant makes valueOf throw
        // IllegalArgumentException, not JSONException.
        payChannelContext = new PayChannelContext(PayModelFactory.getInstance().createPayModel(
                context.toString(), PayChannelId.valueOf(context.getString("payChannelId"))));
    }

    /** Reads the order from a whole server answer (its first item). */
    public void parseDataJson(String response) throws JSONException {
        // An empty items array throws JSONException here, unlike ApiResponse.parse, which then
        // leaves its holder unfilled.
        parseJson(new JSONObject(response).getJSONObject("data").getJSONArray("items")
                .getJSONObject(0).getJSONObject("result"));
    }

    public static class Partner {
        private final String id;

        Partner(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static class PayChannelContext {
        private final PayModel payModel;

        PayChannelContext(PayModel payModel) {
            this.payModel = payModel;
        }

        public PayModel getPayModel() {
            return payModel;
        }
    }
}
