package com.fenterel.leorio.http;

import com.google.gson.Gson;
import com.fenterel.base.utils.JsonBuilder;
import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.NetUtils.HttpConfig;
import com.fenterel.base.utils.NetUtils.HttpConfig.ParamType;
import com.fenterel.base.utils.NetUtils.HttpConfig.RequestData;
import com.fenterel.base.utils.NetUtils.HttpConfig.SignVersion;
import com.fenterel.base.utils.NetUtils.HttpException;
import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.card.model.CardReadMethod;
import com.fenterel.leorio.http.log.LogResultModel;
import com.fenterel.leorio.http.model.AccountDetailModel;
import com.fenterel.leorio.http.model.AwardListModel;
import com.fenterel.leorio.http.model.CanWithdrawIncomeDetailsModel;
import com.fenterel.leorio.http.model.DailyIncomeOverviewsModel;
import com.fenterel.leorio.http.model.DailyWithdrawModel;
import com.fenterel.leorio.http.model.LuckDrawModel;
import com.fenterel.leorio.http.model.LuckDrawResultModel;
import com.fenterel.leorio.http.model.OnCheckingIncomeDetailsModel;
import com.fenterel.leorio.http.model.OrderInfo;
import com.fenterel.leorio.http.model.PartnerLoginResult;
import com.fenterel.leorio.http.model.PartnerRegisterInfo;
import com.fenterel.leorio.http.model.PartnerRegisterInitInfo;
import com.fenterel.leorio.http.model.PartnerUserInfo;
import com.fenterel.leorio.http.model.QiNiuUploadToken;
import com.fenterel.leorio.http.model.SendPhoneVerifyCodeResultModel;
import com.fenterel.leorio.http.model.SubsidyDetail;
import com.fenterel.leorio.http.model.VerifyPhoneVerifyCodeResultModel;
import com.fenterel.leorio.http.model.WithdrawResultModel;
import com.fenterel.leorio.http.signing.ApiSignKeys;
import com.fenterel.nen.api.model.PayResult;

import java.util.List;

/**
 * Each call blocks until its response is parsed. Failures are caught and give null, so callers
 * must null-check every result.
 */
public class PartnerApi {

    /**
     * A fresh config per call is needed because callers attach their own request data to it.
     */
    private static HttpConfig createDefaultConfig() {
        HttpConfig config = new HttpConfig();
        config.setSignVersion(SignVersion.V2).setParamType(ParamType.JSON);
        return config;
    }

    public static PartnerUserInfo registerPartner(PartnerRegisterInfo info) {
        HttpConfig config = createDefaultConfig();
        PartnerUserInfo ret = null;
        try {
            Gson gson = new Gson();

            // Gson leaves null fields of info out of the body by default.
            config.setData(new RequestData(gson.toJson(info)));
            String ret0 = NetUtils.post(ApiUrls.getPartnersUrl(), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, PartnerUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the registration resource with GET. Registration itself posts to the partners
     * collection in registerPartner.
     */
    public static PartnerRegisterInitInfo getRegisterInitInfo() {
        HttpConfig config = createDefaultConfig();
        PartnerRegisterInitInfo ret = null;
        try {
            Gson gson = new Gson();
            String ret0 = NetUtils.get(ApiUrls.getRegisterUrl(), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, PartnerRegisterInitInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static PartnerUserInfo getPartnerInfo(long partnerId) {
        HttpConfig config = createDefaultConfig();
        PartnerUserInfo ret = null;
        try {
            Gson gson = new Gson();
            String ret0 = NetUtils.get(ApiUrls.getPartnerUrl(partnerId), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, PartnerUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static OrderInfo createOrder(long partnerId, long amount) {
        JsonBuilder data = new JsonBuilder();
        data.put("money", amount);
        HttpConfig config = createDefaultConfig();
        config.setData(new RequestData(data.toJsonString()));
        OrderInfo ret = null;
        try {
            Gson gson = new Gson();
            String ret0 = NetUtils.post(ApiUrls.getOrdersUrl(partnerId), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, OrderInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A null payResult, order or pay channel returns null without a request.
     */
    public static SubsidyDetail getSubsidyDetail(long partnerId, PayResult payResult, boolean isMember, CardReadMethod payDevice) {
        SubsidyDetail ret = null;
        if (payResult == null || payResult.getOrder() == null || payResult.getPayChannelId() == null) {
            return null;
        }

        JsonBuilder data = new JsonBuilder();
        // Only response code 0 maps to PAY_SUCCESS. Any other code, negative included, is sent as
        // PAY_FAILED.
        data.put("payResult", payResult.getResponseCode() == 0 ? "PAY_SUCCESS" : "PAY_FAILED")
                .put("payChannel", payResult.getPayChannelId().name())
                .put("paymentType", payResult.geyPaymentType().name()).put("isMember", isMember);
        // The card keys and payDevice are left out entirely when absent, rather than sent as null.
        if (payResult.getCard() != null) {
            data.put("logicalCardNumber", payResult.getCard().getCardNumber())
                    .put("availableBalance", payResult.getCard().getCardBalance());
        }
        if (payDevice != null) {
            data.put("payDevice", payDevice.name());
        }

        HttpConfig config = createDefaultConfig();
        config.setData(new RequestData(data.toJsonString()));
        // A non-numeric order id throws in Long.parseLong inside this try, so no request is sent
        // and null is returned.
        try {
            Gson gson = new Gson();
            // The order id is parsed from its string form
            String ret0 = NetUtils.put(ApiUrls.getOrderPaymentResultUrl(partnerId,
                    Long.parseLong(payResult.getOrder().getOrderId())),
                    ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, SubsidyDetail.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return ret;
    }

    public static AwardListModel getAwardList(long partnerId) {
        HttpConfig config = createDefaultConfig();
        AwardListModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 = NetUtils.get(ApiUrls.getBonusUrl(partnerId), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, AwardListModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Unlike the card history upload, content is sent even when empty. An HTTP failure returns a
     * model carrying only the exception message in httpException. Any other failure returns null,
     * so callers can tell the two apart.
     */
    public static LogResultModel uploadPayLogs(String content) {
        HttpConfig config = createDefaultConfig();
        config.setData(new RequestData(content));
        LogResultModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 = NetUtils.post(ApiUrls.payLogsUrl, ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, LogResultModel.class);
        } catch (HttpException h) {
            ret = new LogResultModel();
            ret.httpException = h.getMessage();
            h.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Each filter is optional, and a null one is left out of the parameters. Failure returns null,
     * not an empty list.
     */
    public static List<OrderInfo> getOrders(long partnerId, Long startTime, Long endTime, Integer length) {
        HttpConfig config = createDefaultConfig();
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        if (startTime != null) {
            paramsBuilder.put("startTime", startTime.toString());
        }
        if (endTime != null) {
            paramsBuilder.put("endTime", endTime.toString());
        }
        if (length != null) {
            paramsBuilder.put("length", length.toString());
        }
        config.setData(new RequestData(paramsBuilder.toNameValuePairs()));
        List<OrderInfo> ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getOrdersUrl(partnerId), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());

            // List.class alone would lose the element type, so the token supplies List<OrderInfo>.
            ret = gson.fromJson(ret0, new OrderInfoListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static DailyIncomeOverviewsModel getTodayIncomeOverview(long partnerId) {
        HttpConfig config = createDefaultConfig();
        DailyIncomeOverviewsModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getTodayIncomeOverviewUrl(partnerId), ApiSignKeys.getParams(), config,
                            ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, DailyIncomeOverviewsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * date is epoch milliseconds. The day requested follows the device's default time zone, as
     * formatted in ApiUrls.
     */
    public static DailyIncomeOverviewsModel getDailyIncomeOverview(long partnerId, long date) {
        HttpConfig config = createDefaultConfig();
        DailyIncomeOverviewsModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getDailyIncomeOverviewUrl(partnerId, date), ApiSignKeys.getParams(), config,
                            ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, DailyIncomeOverviewsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static OnCheckingIncomeDetailsModel getOnCheckingIncomeDetails(long partnerId) {
        HttpConfig config = createDefaultConfig();
        OnCheckingIncomeDetailsModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getIncomeCheckingDetailUrl(partnerId), ApiSignKeys.getParams(), config,
                            ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, OnCheckingIncomeDetailsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static CanWithdrawIncomeDetailsModel getCanWithdrawIncomeDetails(long partnerId) {
        HttpConfig config = createDefaultConfig();
        CanWithdrawIncomeDetailsModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getAvailableCashDetailUrl(partnerId), ApiSignKeys.getParams(), config,
                            ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, CanWithdrawIncomeDetailsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends no body; the record id travels only in the URL path.
     */
    public static WithdrawResultModel withdraw(long partnerId, long withdrawRecordId) {
        HttpConfig config = createDefaultConfig();
        WithdrawResultModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.post(ApiUrls.getWithdrawUrl(partnerId, withdrawRecordId), ApiSignKeys.getParams(), config,
                            ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, WithdrawResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same id as withdraw, but reads the record with GET on the daily-withdraw-record
     * path.
     */
    public static DailyWithdrawModel getDailyWithdraw(long partnerId, long withdrawRecordId) {
        HttpConfig config = createDefaultConfig();
        DailyWithdrawModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getDailyWithdrawRecordUrl(partnerId, withdrawRecordId), ApiSignKeys.getParams(),
                            config,
                            ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, DailyWithdrawModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static AccountDetailModel getAccountDetail(long partnerId) {
        HttpConfig config = createDefaultConfig();
        AccountDetailModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getAccountUrl(partnerId), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, AccountDetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The phone is sent as given; its format is not checked here.
     */
    public static SendPhoneVerifyCodeResultModel sendPhoneVerifyCode(String phone) {
        JsonBuilder data = new JsonBuilder();
        data.put("phone", phone);
        HttpConfig config = createDefaultConfig();
        config.setData(new RequestData(data.toJsonString()));
        SendPhoneVerifyCodeResultModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.post(ApiUrls.getPhoneVerificationUrl(), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, SendPhoneVerifyCodeResultModel.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return ret;
    }

    /**
     * Same body shape as loginPartner, sent to the verify endpoint instead of the login endpoint.
     */
    public static VerifyPhoneVerifyCodeResultModel verifyPhoneVerifyCode(String phone, String verificationCode) {
        JsonBuilder data = new JsonBuilder();
        data.put("phone", phone).put("verificationCode", verificationCode);
        HttpConfig config = createDefaultConfig();
        config.setData(new RequestData(data.toJsonString()));
        VerifyPhoneVerifyCodeResultModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.post(ApiUrls.getPhoneVerifyUrl(), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, VerifyPhoneVerifyCodeResultModel.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return ret;
    }

    public static PartnerLoginResult loginPartner(String phone, String verificationCode) {
        JsonBuilder data = new JsonBuilder();
        data.put("phone", phone).put("verificationCode", verificationCode);
        HttpConfig config = createDefaultConfig();
        config.setData(new RequestData(data.toJsonString()));
        PartnerLoginResult ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.post(ApiUrls.getLoginUrl(), ApiSignKeys.getParams(), config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, PartnerLoginResult.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return ret;
    }

    /**
     * The token URL takes no partner id, unlike most calls here.
     */
    public static QiNiuUploadToken getQiNiuUploadToken() {
        HttpConfig config = createDefaultConfig();
        QiNiuUploadToken ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getUploadTokenUrl(), ApiSignKeys.getParams(),
                            config, ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, QiNiuUploadToken.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return ret;
    }


    /**
     * model must not be null. Its fields are read before the try, so a null model throws to the
     * caller instead of returning null.
     */
    public static LuckDrawResultModel luckDraw(long partnerId, LuckDrawModel model) {

        ParamsBuilder data = new ParamsBuilder();

        // The numeric amount and publisher code are sent as text parameters on a GET, not as a
        // JSON body.
        data.put("orderAmount", String.valueOf(model.orderAmount)).put("cardNumber",model.cardNumber).put("publisherCode",String.valueOf(model.cardPublisherCode));
        LuckDrawResultModel ret = null;
        try {
            Gson gson = new Gson();
            String ret0 =
                    NetUtils.get(ApiUrls.getLuckyDrawUrl(partnerId, model.orderId), ApiSignKeys.getParams(),
                            createDefaultConfig().setData(new RequestData(data.toNameValuePairs())), ApiSignKeys.getSignKey());
            ret = gson.fromJson(ret0, LuckDrawResultModel.class);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return ret;
    }
}
