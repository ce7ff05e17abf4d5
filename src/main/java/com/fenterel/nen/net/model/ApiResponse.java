/*
 * Parses the nen server's answer envelope and fills the caller's model with the first item's
 * result, so one parse call both fills dataHolder and records it as the single item of getData().
 */
package com.fenterel.nen.net.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The nen server's answer: {"data":{"items":[{"result":{...}}]}}.
 */
public class ApiResponse<T extends BaseRequest> {
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    /** Parses the response; the first item's result is read into dataHolder. */
    public void parse(String response, T dataHolder) throws JSONException {
        // A missing data or items key throws JSONException before data is replaced.
        JSONArray items = new JSONObject(response).getJSONObject("data").getJSONArray("items");
        data = new Data<T>();
        // With an empty items array getData() gives a Data with no items and dataHolder stays
        // untouched; items after the first are never read.
        if (items.length() > 0) {
            dataHolder.parseJson(items.getJSONObject(0).getJSONObject("result"));
            data.items.add(new Item<T>(dataHolder));
        }
    }

    public static class Data<T> {
        final List<Item<T>> items = new ArrayList<Item<T>>();

        public List<Item<T>> getItems() {
            return items;
        }
    }

    public static class Item<T> {
        final T result;

        Item(T result) {
            this.result = result;
        }

        public T getResult() {
            return result;
        }
    }
}
