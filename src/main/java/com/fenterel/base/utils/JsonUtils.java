package com.fenterel.base.utils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Null gives null and an empty map gives an empty string, not "{}". Entries with null values
     * are skipped.
     */
    public static String mapToJson(Map params) {
        if (params == null) {
            return null;
        }

        if (params.isEmpty()) {
            return "";
        }

        StringBuilder json = new StringBuilder();
        json.append("{");
        for (Object key : params.keySet()) {
            String sKey = JSONObject.quote(key.toString());
            Object value = params.get(key);
            if (value != null) {
                // Length above 1 means a pair already follows "{", so the comma goes only between
                // pairs.
                if (json.length() > 1) {
                    json.append(",");
                }
                String sValue = value.toString();
                // A value that parses as a JSON object or array is embedded raw: "[1,2]" gives
                // "k":[1,2], while "v" gives "k":"v".
                if (JsonUtils.isJson(sValue)) {
                    json.append(String.format("%1$s:%2$s", sKey, sValue));
                } else {
                    json.append(String.format("%1$s:%2$s", sKey, JSONObject.quote(sValue)));
                }
            }
        }
        json.append("}");

        return json.toString();
    }

    public static boolean isJson(String str) {
        return isJsonObject(str) || isJsonArray(str);
    }

    public static boolean isJsonArray(String content) {
        boolean isJson = true;
        try {
            new JSONArray(content);
        } catch (JSONException e) {
            isJson = false;
        }
        return isJson;
    }

    public static boolean isJsonObject(String content) {
        boolean isJson = true;
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            isJson = false;
        }
        return isJson;
    }
}
