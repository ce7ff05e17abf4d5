package com.fenterel.query;

import com.fenterel.naruto.api.NarutoApi;

/**
 * Asks in the background whether a card is bound to a member account of the points service.
 */
public class QueryService {

    private static QueryService instance;

    public static synchronized QueryService getInstance() {
        if (instance == null) {
            instance = new QueryService();
        }
        return instance;
    }

    public void query(Request request, Callback callback) {
        NarutoApi.fetchAccountAsync(request.cardSerial, request.publisherCode, new BoundAccountCallback(callback));
    }

    public static class Request {
        final int publisherCode;
        final String cardSerial;

        public Request(int publisherCode, String cardSerial) {
            this.publisherCode = publisherCode;
            this.cardSerial = cardSerial;
        }
    }

    public interface Callback {
        /** On the main thread: whether the card is bound. */
        void onResult(boolean success);
    }
}
