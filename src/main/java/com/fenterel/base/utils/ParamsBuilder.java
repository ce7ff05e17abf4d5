package com.fenterel.base.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ParamsBuilder {

    /**
     * LinkedHashMap keeps the order in which keys were first put.
     */
    private Map<String, String> params;

    public ParamsBuilder() {
        params = new LinkedHashMap<String, String>();
    }

    public ParamsBuilder put(String key, String value) {
        // Null or empty keys and values are dropped. A repeated key replaces the value but keeps
        // its first position.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public List<NameValuePair> toNameValuePairs() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
