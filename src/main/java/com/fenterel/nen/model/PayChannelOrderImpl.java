package com.fenterel.nen.model;

import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.util.AppInfo;

import java.io.Serializable;

public class PayChannelOrderImpl extends PayChannelOrderBase implements Serializable {
    public String responseMessage;
    public String partnerName;
    public String orderId;
    public String money;
    public String productName;

    /**
     * Either argument may be null, and the matching fields then stay null. partnerName always
     * comes from the SDK key that checkStatus stores, not from either argument.
     */
    public static PayChannelOrderImpl buildPayChannelOrder(PayResult payResult, OrderResult order) {
        PayChannelOrderImpl payChannelOrder = new PayChannelOrderImpl();
        if (payResult != null) {
            payChannelOrder.responseMessage = payResult.getResponseMessage();
            // productName needs the nested order, but responseMessage is kept even without it.
            if (payResult.getOrder() != null) {
                payChannelOrder.productName = payResult.getOrder().getProductName();
            }
        }

        payChannelOrder.partnerName = AppInfo.getSdkKey();

        if (order != null) {
            payChannelOrder.orderId = order.getId();
            payChannelOrder.money = order.getMoney();
        }

        return payChannelOrder;
    }

    @Override
    public String getPartnerName() {
        return partnerName;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getMoney() {
        return money;
    }
}
