package com.fenterel.card.model;

/**
 * Direction of a TradeRecord: spending from the card or topping up.
 */
public enum CardTradeType {
    /**
     * 消费
     */
    PAY,
    /**
     * 充值
     */
    CHARGE
}
