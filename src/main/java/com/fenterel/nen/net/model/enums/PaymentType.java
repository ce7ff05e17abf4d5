package com.fenterel.nen.net.model.enums;

public enum PaymentType {
    BUS_PASS(0), BANK_CARD(1), SDS_POINT(2), ;
    private final int paymentType;

    PaymentType(int value) {
        paymentType = value;
    }

    public int getPaymentType() {
        return paymentType;
    }

    /**
     * Maps the API-level PaymentType onto this enum by constant name. Any constant not listed
     * returns null, and a null argument throws NullPointerException from the switch.
     */
    public static PaymentType convertPaymentType(com.fenterel.nen.api.model.PaymentType paymentType) {
        PaymentType result = null;
        switch (paymentType) {
            case BANK_CARD:
                result = PaymentType.BANK_CARD;
                break;
            case BUS_PASS:
                result = PaymentType.BUS_PASS;
                break;
            case SDS_POINT:
                result = PaymentType.SDS_POINT;
                break;
            default:
                break;
        }
        return result;
    }
}
