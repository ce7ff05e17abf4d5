package com.fenterel.leorio.http;

import com.fenterel.base.app.AppContextProvider;

import java.text.SimpleDateFormat;

public class ApiUrls {

    // Test or production host, depending on the environment
    public static final String host = AppContextProvider.isTestEnvironment() ? "https://partner-api.test.example"
            : "https://partner-api.example";

    /**
     * Every URL below is built from host once, at class load, so the environment in effect then is
     * fixed for the life of the process.
     */
    public static final String baseUrl = host + "/v2/pikachu/";

    public static final String resourcesUrl = baseUrl + "hancock/resources";

    public static final String partnersUrl = baseUrl + "hancock/partners";

    public static final String ordersUrl = baseUrl + "hancock/orders";

    public static final String paymentNotificationUrl = baseUrl + "hancock/order/payment-notification";

    public static final String payLogsUrl = baseUrl + "hancock/client-actions/pay-logs";

    /**
     * For example, partnerId 42 gives partnersUrl + "/42", and the partner URLs below extend this
     * path.
     */
    public static String getPartnerUrl(long partnerId) {
        return partnersUrl + "/" + partnerId;
    }

    /**
     * For example, partner 42 and order 7 give baseUrl + "hancock/partners/42/orders/7". This is
     * not the flat ordersUrl above.
     */
    public static String getOrderUrl(long partnerId, long orderId) {
        return getOrdersUrl(partnerId) + "/" + orderId;
    }

    public static String getOrdersUrl(long partnerId) {
        return getPartnerUrl(partnerId) + "/orders";
    }

    public static String getOrderPaymentResultUrl(long partnerId, long orderId) {
        return getOrdersUrl(partnerId) + "/" + orderId + "/client-payment-result";
    }

    public static String getBonusUrl(long partnerId) {
        return getPartnerUrl(partnerId) + "/bonus";
    }

    public static String getTodayIncomeOverviewUrl(long partnerId) {
        return getPartnerUrl(partnerId) + "/income-daily-overviews/today";
    }

    /**
     * date is epoch milliseconds, formatted as yyyy-MM-dd in the device's default time zone, so
     * the day sent depends on that zone. A new formatter is made per call because SimpleDateFormat
     * is not thread-safe.
     */
    public static String getDailyIncomeOverviewUrl(long partnerId, long date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return getPartnerUrl(partnerId) + "/income-daily-overviews/" + fmt.format(date);
    }

    public static String getAccountUrl(long partnerId) {
        return getPartnerUrl(partnerId) + "/account";
    }

    public static String getIncomeCheckingDetailUrl(long partnerId) {
        return getPartnerUrl(partnerId) + "/income-checking-detail";
    }

    public static String getAvailableCashDetailUrl(long partnerId) {
        return getPartnerUrl(partnerId) + "/available-cash-detail";
    }

    public static String getWithdrawUrl(long partnerId, long detailId) {
        return getPartnerUrl(partnerId) + "/withdraw/" + detailId;
    }

    public static String getDailyWithdrawRecordUrl(long partnerId, long withdrawRecordId) {
        return getPartnerUrl(partnerId) + "/daily-withdraw-record/" + withdrawRecordId;
    }

    public static final String phoneUrl = partnersUrl + "/phone";

    public static String getPhoneVerificationUrl() {
        return phoneUrl + "/verification";
    }

    public static String getPhoneVerifyUrl() {
        return phoneUrl + "/verify";
    }

    public static String getLoginUrl() {
        return partnersUrl + "/login";
    }

    /**
     * This URL is only read with GET. Registration itself posts to partnersUrl.
     */
    public static String getRegisterUrl() {
        return partnersUrl + "/new";
    }

    public static String getPartnersUrl() {
        return partnersUrl;
    }


    public static String getUploadTokenUrl() {
        return resourcesUrl + "/images/uploadToken";
    }

    /**
     * The draw is scoped to a single order under a partner.
     */
    public static String getLuckyDrawUrl(long partnerId, long orderId) {
        return getOrderUrl(partnerId, orderId) + "/lucky-draw";
    }

}
