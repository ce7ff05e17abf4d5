package com.fenterel.nen.net;

import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.nen.net.model.Coupon;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.util.AppInfo;

import org.json.JSONException;

public class CouponApi {

    /**
     * 获取优惠券
     *
     * @param activationKey 优惠券激活码
     * @return 优惠券信息
     */
    public static Coupon queryCoupon(String activationKey) {
        ParamsBuilder params = new ParamsBuilder().put("activationKey", activationKey);
        NetUtils.HttpConfig config = new NetUtils.HttpConfig();
        config.setData(new NetUtils.HttpConfig.RequestData(params.toNameValuePairs()));

        // HttpException is unchecked and is not caught here, so HTTP failures reach the caller.
        // Only a body that is not valid JSON gives null.
        String response = NetUtils.get(
                "https://pikachu.nen.service.example/v1/pikachu/nen/coupon",
                AppInfo.getCommonHeaders(),
                config,
                AppInfo.getDeviceId());

        Coupon coupon = null;
        try {
            coupon = Coupon.parse(response);
        } catch (JSONException e) {
            LogUtils.logStackTrace(e);
        }
        return coupon;
    }

    /**
     * 添加优惠券
     *
     * @param orderId             订单号
     * @param activationKey       优惠券激活码
     * @param payChannelId        支付渠道id
     * @return 更新后的订单信息
     */
    public static OrderResult addCouponToOrder(String orderId, String activationKey, PayChannelId payChannelId) {
        // payChannelId must be non-null, and its toString() is the value sent.
        ParamsBuilder params = new ParamsBuilder()
                .put("orderId", orderId)
                .put("couponActivationKey", activationKey)
                .put("payChannelId", payChannelId.toString());
        NetUtils.HttpConfig config = new NetUtils.HttpConfig();
        config.setData(new NetUtils.HttpConfig.RequestData(params.toNameValuePairs()));

        // HTTP failures propagate as in queryCoupon.
        String response = NetUtils.put(
                "https://pikachu.nen.service.example/v1/pikachu/nen/order/add-coupon",
                AppInfo.getCommonHeaders(),
                config,
                AppInfo.getDeviceId());

        OrderResult order = null;
        try {
            order = new OrderResult();
            order.parseDataJson(response);
        } catch (JSONException e) {
            LogUtils.logStackTrace(e);
            // Drop the partly filled object so that callers get null, never a half-parsed order.
            order = null;
        }
        return order;
    }
}
