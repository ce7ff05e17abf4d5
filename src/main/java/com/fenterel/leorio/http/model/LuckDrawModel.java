package com.fenterel.leorio.http.model;

import java.io.Serializable;

public class LuckDrawModel implements Serializable{

    public String cardNumber ; // 卡 号
    public int cardPublisherCode; // 卡提供方码
    public long orderId ; // 订单号
    public long orderAmount ; // 订单总额
    public long partnerId ; // 合作商号
    public boolean isVip ; // 是否是会员

    /**
     * partnerId comes before orderId here, unlike the field order; swapping these two longs still
     * compiles.
     */
    public LuckDrawModel(String cardNumber, int cardPublisherCode, long partnerId, long orderId, long orderAmount, boolean isVip) {
        this.cardNumber = cardNumber;
        this.cardPublisherCode = cardPublisherCode;
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.partnerId = partnerId;
        this.isVip = isVip;
    }
}
