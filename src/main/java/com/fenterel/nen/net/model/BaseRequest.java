package com.fenterel.nen.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model that the nen server sends as an item's result; it fills itself from that JSON object.
 */
public abstract class BaseRequest {
    public abstract void parseJson(JSONObject json) throws JSONException;
}
