package com.fenterel.nen.processor;

import com.fenterel.nen.api.model.PaymentType;

public class PayProcessorFactory
{
    /**
     * Chooses the processor by payment type. Any type not listed here falls back to
     * LntPayProcessor, and a null type throws NullPointerException at the switch.
     */
    public static PayProcessor create(String orderId, PaymentType paymentType)
    {
        PayProcessor processor;
        switch (paymentType)
        {
            case BUS_PASS:
                processor = new DelegatingPayProcessor(orderId);
                break;
            case BANK_CARD:
                processor = new NfcPayProcessor(orderId);
                break;
            case SDS_POINT:
                processor = new PointPayProcessor(orderId);
                break;
            default:
                processor = new LntPayProcessor(orderId);
                break;
        }

        return processor;
    }
}
