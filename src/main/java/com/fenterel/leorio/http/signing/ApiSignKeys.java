package com.fenterel.leorio.http.signing;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.CipherUtils;
import com.fenterel.base.utils.ParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class ApiSignKeys {
    private static List<NameValuePair> cachedParams;

    /**
     * In a test environment the fixed literal is the key; otherwise CipherUtils supplies it.
     */
    public static String getSignKey() {
        return AppContextProvider.isTestEnvironment() ? "YOUR_TEST_SIGN_KEY" : CipherUtils.getHancockSecurityKey();
    }

    /**
     * 对于特定网络请求，需要在距离添加一些网络请求数据
     */
    public static List<NameValuePair> getParams() {
        // Built on first call and then shared, so callers get the same list and must not change
        // it.
        if (cachedParams == null) {
            cachedParams = new ParamsBuilder().put("Raikou-Event", "1001").toNameValuePairs();
        }
        return cachedParams;
    }
}
