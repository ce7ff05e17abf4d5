package com.fenterel.nen.net.model;

import com.fenterel.base.utils.LogUtils;
import com.fenterel.nen.net.model.enums.PayChannelId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bus passes the app supports: {"index":0,"passes":[{"name":..,"channelId":..}]}; index is the default one.
 */
public class BusPassList {
    public int index;
    public List<BusLine> passes;
    public List<BusLine> busLines;

    /** @return the passes, or null if the string is empty or not such JSON */
    public static BusPassList fromJson(String json) {
        // An empty string is not valid JSON, so it also ends as null through the catch.
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            BusPassList info = new BusPassList();
            // A missing index gives 0.
            info.index = object.optInt("index");
            info.passes = new ArrayList<BusLine>();
            // The passes array is required; without it the whole list is null.
            JSONArray array = object.getJSONArray("passes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject pass = array.getJSONObject(i);
                // An unknown channelId makes valueOf throw IllegalArgumentException, so one bad
                // pass drops the whole list.
                info.passes.add(new BusLine(pass.getString("name"), PayChannelId.valueOf(pass.getString("channelId"))));
            }
            // busLines is the same list object as passes, so a change to one shows in the other.
            info.busLines = info.passes;
            return info;
        } catch (JSONException | IllegalArgumentException e) {
            LogUtils.logStackTrace(e);
            return null;
        }
    }

    public static BusPassList parse(String json) {
        return fromJson(json);
    }
}
