/*
 * Holds the init answer: parseJson reads a required enabled flag and a required config object
 * whose sdkKey may be absent.
 */
package com.fenterel.nen.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's switch for this partner and the SDK config.
 */
public class InitResponse extends BaseRequest {
    private boolean enabled;
    private Config config;

    public boolean isEnabled() {
        return enabled;
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        enabled = json.getBoolean("enabled");
        // optString with a null fallback makes a missing sdkKey null, while a missing config
        // object throws JSONException.
        config = new Config(json.getJSONObject("config").optString("sdkKey", null));
    }

    public static class Config {
        private final String sdkKey;

        Config(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public String getSdkKey() {
            return sdkKey;
        }
    }
}
