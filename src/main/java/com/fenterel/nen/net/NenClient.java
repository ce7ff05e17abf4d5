package com.fenterel.nen.net;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.NetUtils.HttpConfig;
import com.fenterel.base.utils.NetUtils.HttpException;
import com.fenterel.nen.api.model.CheckResult;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.net.model.BusPassList;
import com.fenterel.nen.net.model.ApiResponse;
import com.fenterel.nen.net.model.BaseRequest;
import com.fenterel.nen.net.model.InitRequest;
import com.fenterel.nen.net.model.InitResponse;
import com.fenterel.nen.net.model.OrderRequest;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PaymentType;
import com.fenterel.nen.util.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class NenClient {
    /**
     * The host is chosen once, when the class loads. Changing the environment later does not
     * affect these URLs.
     */
    public static final String host = AppContextProvider.isTestEnvironment() ? "https://pikachu.nen.test.service.example" : "https://pikachu.nen.service.example";
    public static final String baseUrl = host + "/v1/pikachu/nen";
    public static final String initEventUrl = baseUrl + "/init-event";
    public static final String supportedBusPassesUrl = baseUrl + "/supported-bus-passes";
    public static final String orderUrl = baseUrl + "/order";

    /** 根据API key，调用init-event接口和服务端确认是否开启NFC支持等功能 */
    public static CheckResult checkStatus() {
        try {
            ApiResponse<InitResponse> response = postRequest(new InitResponse(), initEventUrl, new InitRequest().toParams());
            // A null response means the body was not valid JSON. An empty item list is also
            // treated as a format error, and only the first item is used.
            if ((response != null) && (response.getData().getItems().size() > 0)) {
                InitResponse resp = response.getData().getItems().get(0).getResult();
                // Stores the key that PayChannelOrderImpl later uses as its partner name.
                AppInfo.setSdkKey(resp.getConfig().getSdkKey());
                return new ServerCheckResult(resp);
            } else {
                return new FormatErrorCheckResult();
            }
        } catch (NetUtils.HttpException e) {
            if (LogUtils.isDebug()) e.printStackTrace();
            return new NetworkErrorCheckResult(e);
        }
    }

    /** 查询该app支持的公交一卡通转卡充值和信息查询 */
    public static BusPassList getSupportedBusPasses() {
        BusPassList info = null;
        try {
            // Returns null when the request fails.
            String resp = NetUtils.get(supportedBusPassesUrl, AppInfo.getCommonHeaders(), new HttpConfig(), AppInfo.getDeviceId());
            info = BusPassList.parse(resp);
        } catch (NetUtils.HttpException e) {
            if (LogUtils.isDebug()) e.printStackTrace();
        }
        return info;
    }

    /** 创建一个公交卡充值订单 */
    public static OrderResult createOrder(Order order, PaymentType paymentType) {
        OrderResult result = null;
        try {
            ApiResponse<OrderResult> response = postRequest(new OrderResult(),
                    orderUrl, OrderRequest.create(order, paymentType).toParams());

            // A null response or an empty item list throws here and is swallowed below, so any
            // failure returns null.
            result = response.getData().getItems().get(0).getResult();
        } catch (HttpException e) {
            if (LogUtils.isDebug()) e.printStackTrace();
        } catch (Exception e) {
            if (LogUtils.isDebug()) e.printStackTrace();
        }
        return result;
    }

    /**
     * dataHolder fixes the type the items are parsed into. A body that is not valid JSON returns
     * null. HttpException from NetUtils.post is not caught and reaches the caller.
     */
    private static <T extends BaseRequest> ApiResponse<T> postRequest(
            T dataHolder, String url, List<NameValuePair> params) {
        HttpConfig config = new HttpConfig();
        // Null params are still sent, as an empty form body.
        List<NameValuePair> postParam = (params != null) ? params : new ArrayList<NameValuePair>();
        config.setData(new HttpConfig.RequestData(postParam));

        String response = NetUtils.post(url, AppInfo.getCommonHeaders(), config, AppInfo.getDeviceId());
        ApiResponse<T> responseParser = new ApiResponse<T>();
        try {
            responseParser.parse(response, dataHolder);
        } catch (JSONException e) {
            e.printStackTrace();
            responseParser = null;
        }
        return responseParser;
    }
}
