package com.fenterel.leorio.http.model;

import com.fenterel.base.utils.NumberUtils;
import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.api.model.Order;

import java.io.Serializable;

/**
 * Snapshot of one order and card read, flattened by LogHelper into the history upload map.
 */
public class CustomerPaymentHistoryLogModel implements Serializable {
    public static class Event implements Serializable {
        public String orderId;
        public String partnerId;
        public long money;

        protected static Event createFromOrder(Order order) {
            if (order == null) {
                return null;
            }
            Event event = new Event();
            event.orderId = String.valueOf(order.getOrderId());
            event.partnerId = String.valueOf(order.getPartnerId());
            event.money = NumberUtils.parseLongOrDefault(order.getMoney(), 0);
            return event;
        }
    }

    public String cardNumber;
    public String cardPublisher;
    /**
     * Float balance; LogHelper sends it through String.valueOf, so 12.5 becomes "12.5".
     */
    public float cardBalance;
    public Event event;
    public String cardRecords;

    public CustomerPaymentHistoryLogModel(Order orderInfo, CardInfo cardInfo) {
        if (orderInfo == null || cardInfo == null) {
            throw new NullPointerException("orderInfo and cardInfo can't be null");
        }

        cardNumber = cardInfo.getLogicalNumber();
        // getPublisher() must not return null, or this throws NullPointerException.
        cardPublisher = cardInfo.getPublisher().name();
        event = Event.createFromOrder(orderInfo);
        cardRecords = cardInfo.getRawRecords();
        // cardBalance stays 0 when the balance text is rejected by isFloat.
        if (NumberUtils.isFloat(cardInfo.getBalance())) {
            cardBalance = Float.parseFloat(cardInfo.getBalance());
        }
    }
}
