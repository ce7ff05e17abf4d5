package com.fenterel.pay;

import com.fenterel.naruto.api.client.PayClient;

/**
 * Tells whether a card is bound to a member account of the points service.
 */
public class PayHelper {

    private static PayHelper instance;

    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /** Blocking: call it off the main thread. */
    public Boolean query(Request request) {
        return PayClient.fetchAccount(request.cardSerial, request.publisherCode) != null;
    }

    public static class Request {
        final int publisherCode;
        final String cardSerial;

        public Request(int publisherCode, String cardSerial) {
            this.publisherCode = publisherCode;
            this.cardSerial = cardSerial;
        }
    }
}
