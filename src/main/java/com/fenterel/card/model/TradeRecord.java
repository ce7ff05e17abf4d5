package com.fenterel.card.model;

/**
 * One transaction with no setters; time, amount and place are kept as the strings passed in.
 */
public class TradeRecord {
    private String place; // 消费机构，终端号
    private String amount; // 金额
    private String time;
    private CardTradeType tradeType;

    /**
     * Order is time, amount, type, place; three are Strings, so swapping them still compiles.
     */
    public TradeRecord(String time, String amount, CardTradeType tradeType, String place) {
        this.time = time;
        this.amount = amount;
        this.tradeType = tradeType;
        this.place = place;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getPlace() {
        return place;
    }

    public CardTradeType getTradeType() {
        return tradeType;
    }

}
