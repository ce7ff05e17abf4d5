package com.fenterel.leorio.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.NetUtils.HttpConfig;
import com.fenterel.base.utils.NetUtils.HttpConfig.ParamType;
import com.fenterel.base.utils.NetUtils.HttpConfig.RequestData;
import com.fenterel.base.utils.NetUtils.HttpConfig.SignVersion;
import com.fenterel.base.utils.NetUtils.HttpException;
import com.fenterel.leorio.http.log.LogResultModel;
import com.fenterel.leorio.http.signing.BackupApiSignKeys;

/**
 * Talks to a separate card host and signs with BackupApiSignKeys instead of the ApiSignKeys used
 * by PartnerApi.
 */
public class CardHistoryApi {

    // Test or production host, depending on the environment
    public static final String host = AppContextProvider.isTestEnvironment() ? "https://card-api.test.example"
            : "https://card-api.example";

    public static final String cardHistoriesUrl = host + "/collectshell/v1/cards/histories";

    private static HttpConfig createConfig() {
        HttpConfig config = new HttpConfig();
        config.setSignVersion(SignVersion.V2).setParamType(ParamType.JSON);
        return config;
    }

    public static LogResultModel uploadCardHistories(String content) {
        // Null or empty content returns null before any request is made, so callers see the same
        // result as a failed upload.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        HttpConfig config = createConfig();
        config.setData(new RequestData(content));
        try {
            String ret = NetUtils.post(cardHistoriesUrl, BackupApiSignKeys.getParams(), config, BackupApiSignKeys.getSignKey());
            Gson gson = new Gson();
            return gson.fromJson(ret, LogResultModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        }
    }
}
