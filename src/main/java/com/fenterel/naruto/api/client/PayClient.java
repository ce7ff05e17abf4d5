/*
 * Calls the naruto points service synchronously through NetUtils, passing
 * CipherUtils.getNarutoSecurityKey() with each request and reading the JSON answer with Gson. pay
 * posts a PayRequest's params to /payments; fetchAccount gets /accounts for a card serial and
 * publisher code from the main or the secondary host. Every network or parse exception is logged
 * and turned into null, so callers must read null as unreachable.
 */
package com.fenterel.naruto.api.client;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.CipherUtils;
import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.NetUtils.HttpConfig;
import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.naruto.api.model.Account;
import com.fenterel.naruto.api.model.PayRequest;
import com.fenterel.naruto.api.model.PayResult;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Blocking client of the naruto points service; answers null when the server cannot be reached.
 */
public class PayClient {

    /**
     * Chosen once, when the class loads, from the test-environment flag.
     */
    public static final String host = AppContextProvider.isTestEnvironment() ? "https://pikachu.naruto.test.service.example" : "https://pikachu.naruto.service.example";
    /**
     * Has no test variant, so fetchAccountFromSecondary goes here in either environment.
     */
    public static final String secondaryHost = "https://pikachu-backup.naruto.service.example";
    public static final String baseUrl = host + "/v1/pikachu/naruto";
    public static final String bindUrl = baseUrl + "/bind";

    public static PayResult pay(PayRequest request) {
        try {
            String response = NetUtils.post(baseUrl + "/payments", null, config(request.toParams()), CipherUtils.getNarutoSecurityKey());
            return new Gson().fromJson(response, PayResult.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
            return null;
        }
    }

    public static Account fetchAccount(String accountName, int type) {
        return fetchAccount(baseUrl, accountName, type);
    }

    /**
     * Same /accounts path and parameters as fetchAccount, only on the secondary host; pay has no
     * such fallback.
     */
    public static Account fetchAccountFromSecondary(String accountName, int type) {
        return fetchAccount(secondaryHost + "/v1/pikachu/naruto", accountName, type);
    }

    /** @return the account of the card accountName issued by type (publisher code), null when there is none */
    private static Account fetchAccount(String base, String accountName, int type) {
        List<NameValuePair> params = new ParamsBuilder().put("accountName", accountName)
                .put("accountType", String.valueOf(type)).toNameValuePairs();
        try {
            String response = NetUtils.get(base + "/accounts", null, config(params), CipherUtils.getNarutoSecurityKey());
            return new Gson().fromJson(response, Account.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
            return null;
        }
    }

    /**
     * GET and POST both carry their parameters as this config's request data.
     */
    private static HttpConfig config(List<NameValuePair> params) {
        return new HttpConfig().setData(new HttpConfig.RequestData(params));
    }
}
