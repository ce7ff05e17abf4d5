/*
 * Wraps a merchant Order and a PaymentType and turns them into the server's order-creation
 * parameters.
 */
package com.fenterel.nen.net.model;

import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.net.model.enums.PaymentType;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Asks the server for an order of the merchant's order, paid in the given way.
 */
public class OrderRequest {
    private final Order order;
    private final PaymentType paymentType;

    private OrderRequest(Order order, PaymentType paymentType) {
        this.order = order;
        this.paymentType = paymentType;
    }

    /**
     * Only keeps the references; the Order's getters are called when toParams runs, not here.
     */
    public static OrderRequest create(Order order, PaymentType paymentType) {
        return new OrderRequest(order, paymentType);
    }

    /**
     * Eight parameters; the merchant's own order id goes under partnerOrderId and the payment type
     * as the text of getPaymentType().
     */
    public List<NameValuePair> toParams() {
        return new ParamsBuilder()
                .put("partnerId", order.getPartnerId())
                .put("partnerOrderId", order.getOrderId())
                .put("productName", order.getProductName())
                .put("productDescription", order.getProductDescription())
                .put("money", order.getMoney())
                .put("reservedData", order.getReservedData())
                .put("notifyUrl", order.getNotifyUrl())
                .put("paymentType", String.valueOf(paymentType.getPaymentType()))
                .toNameValuePairs();
    }
}
