package com.fenterel.nen.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coupon: its id (the activation key), the amount it takes off in cents, and whether it can still be used.
 */
public class Coupon {
    private String id;
    private String amount;
    private boolean usable;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isUsable() {
        return usable;
    }

    public static Coupon parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Coupon coupon = new Coupon();
        coupon.id = object.getString("id");
        coupon.amount = object.getString("amount");
        coupon.usable = object.getBoolean("usable");
        return coupon;
    }
}
