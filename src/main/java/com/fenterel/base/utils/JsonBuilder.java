package com.fenterel.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject so puts can be chained. A put that fails is printed and skipped, and the
 * chain continues.
 */
public class JsonBuilder {
    private JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public JsonBuilder put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public JsonBuilder put(String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public String toJsonString() {
        return json.toString();
    }
}
