package com.fenterel.card.report;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.CipherUtils;
import com.fenterel.base.utils.NetUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class ActionReporter {
    /**
     * Chosen once when the class loads; a later environment change does not alter these URLs.
     */
    public static final String host = AppContextProvider.isTestEnvironment() ? "http://report.test.example"
            : "http://report.example";
    public static final String apiBase = host + "/v1/sample/service";
    public static final String actionResultUrl = apiBase + "/user-action-result";

    public static void report(List<NameValuePair> params) {
        NetUtils.HttpConfig config = new NetUtils.HttpConfig();
        config.setData(new NetUtils.HttpConfig.RequestData(params));
        // Posts params to actionResultUrl, built as host + apiBase path + "/user-action-result",
        // with the SDK security key.
        NetUtils.post(actionResultUrl, null, config, CipherUtils.getSdsSdkSecurityKey());
    }
}
