/*
 * Collects the points payment fields in a ParamsBuilder through chained Builder setters; build()
 * hands that same ParamsBuilder to the PayRequest, and toParams turns it into name-value pairs on
 * each call, as PayClient.pay uses it.
 */
package com.fenterel.naruto.api.model;

import com.fenterel.base.utils.ParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Pays an order with the points of the member account bound to a card.
 */
public class PayRequest {

    private final ParamsBuilder params;

    /**
     * Package-private, so outside this package a request can only be made through Builder.
     */
    PayRequest(ParamsBuilder params) {
        this.params = params;
    }

    public List<NameValuePair> toParams() {
        return params.toNameValuePairs();
    }

    public static class Builder {
        private final ParamsBuilder params = new ParamsBuilder();

        public Builder setMoney(String money) {
            params.put("money", money);
            return this;
        }

        public Builder setCardSerial(String cardSerial) {
            params.put("cardSerial", cardSerial);
            return this;
        }

        public Builder setMerchantData(String merchantData) {
            params.put("merchantData", merchantData);
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            params.put("merchantId", merchantId);
            return this;
        }

        public Builder setOrderId(String orderId) {
            params.put("orderId", orderId);
            return this;
        }

        public Builder setPartnerReservedData(String partnerReservedData) {
            params.put("partnerReservedData", partnerReservedData);
            return this;
        }

        public Builder setPublisherCode(String publisherCode) {
            params.put("publisherCode", publisherCode);
            return this;
        }

        /**
         * The ParamsBuilder is passed on, not copied, so setters called on this Builder after
         * build() still change what toParams returns.
         */
        public PayRequest build() {
            return new PayRequest(params);
        }
    }
}
