package com.fenterel.nen.api.model;

/**
 * Sent to PayActivity as the serializable payMethod extra. pay() leaves the extra out when this is
 * null.
 */
public enum PaymentType {
    BUS_PASS, BANK_CARD, SDS_POINT, UNKNOWN
}
