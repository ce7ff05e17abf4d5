package com.fenterel.nen.net;

import com.google.gson.Gson;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.CipherUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.NetUtils.HttpConfig;
import com.fenterel.base.utils.NetUtils.HttpException;
import com.fenterel.nen.net.model.WolverineResultModel;
import com.fenterel.nen.util.AppInfo;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 封装用户行为日志上报的接口
 */
public class WolverineClient {
    public static final String host = AppContextProvider.isTestEnvironment() ? "https://pikachu.wolverine.test.service.example" : "https://pikachu.wolverine.service.example";
    public static final String baseUrl = host + "/v1/pikachu/wolverine";
    public static final String userActionResultUrl = baseUrl + "/user-action-result";

    public static WolverineResultModel reportUserAction(List<NameValuePair> params) {
        HttpConfig config = new HttpConfig();
        config.setData(new HttpConfig.RequestData(params));
        // Signed with V1, and passes the SDS security key where the other clients pass the device
        // id.
        config.setSignVersion(HttpConfig.SignVersion.V1);

        WolverineResultModel resultModel = null;
        try {
            String wolverineResult = NetUtils.post(userActionResultUrl,
                    AppInfo.getCommonHeaders(), config, CipherUtils.getSdsSdkSecurityKey());
            // Gson returns null for an empty body. An HTTP failure also leaves null, which
            // LogHelper counts as a failed upload.
            resultModel = new Gson().fromJson(wolverineResult, WolverineResultModel.class);
        } catch (HttpException e1) {
            e1.printStackTrace();
        }
        return resultModel;
    }
}
