package com.fenterel.leorio.http.model;

import java.io.Serializable;
import java.util.List;

/**
 * success flags the outcome; payload lists partners, error carries code and message.
 */
public class PartnerLoginResult implements Serializable {
    public boolean success;
    public List<PartnerInfo> payload;
    public Error error;

    public static class Error implements Serializable {
        public int errorCode;
        public String errorMessage;
    }
}
