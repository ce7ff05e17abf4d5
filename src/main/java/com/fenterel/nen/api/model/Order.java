package com.fenterel.nen.api.model;

import android.text.TextUtils;

public interface Order {
    String getOrderId();

    String getPartnerId();

    String getProductName();

    String getProductDescription();

    String getMoney();

    String getReservedData();

    String getNotifyUrl();

     /**
      * Validation runs only in build(), so setters accept anything, including null.
      */
     class Builder {
        String orderId;
        String partnerId;
        String productName;
        String productDescription;
        String money;
        String reservedData;
        String notifyUrl;

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDescription) {
            this.productDescription = productDescription;
            return this;
        }

        public Builder setMoney(String money) {
            this.money = money;
            return this;
        }

        public Builder setReservedData(String reservedData) {
            this.reservedData = reservedData;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        /**
         * Partner id, order id, product name and money must be non-null and non-empty.
         * Description, reserved data and notify URL may stay null.
         */
        public Order build() {
            if (TextUtils.isEmpty(partnerId))
                throw new IllegalArgumentException("partner id must be set!");
            if (TextUtils.isEmpty(orderId))
                throw new IllegalArgumentException("order id must be set!");
            if (TextUtils.isEmpty(productName))
                throw new IllegalArgumentException("product name must be set!");
            if (TextUtils.isEmpty(money))
                throw new IllegalArgumentException("money must be set!");

            // The getters read the builder's fields live rather than copies. Calling setters on
            // this builder after build() changes orders it already built, without re-validation.
            return new Order() {
                @Override
                public String getOrderId() {
                    return orderId;
                }

                @Override
                public String getPartnerId() {
                    return partnerId;
                }

                @Override
                public String getProductName() {
                    return productName;
                }

                @Override
                public String getProductDescription() {
                    return productDescription;
                }

                @Override
                public String getMoney() {
                    return money;
                }

                @Override
                public String getReservedData() {
                    return reservedData;
                }

                @Override
                public String getNotifyUrl() {
                    return notifyUrl;
                }
            };
        }
    }
}
