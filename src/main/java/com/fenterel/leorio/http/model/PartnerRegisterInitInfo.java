package com.fenterel.leorio.http.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Choices for the registration form; each group pairs a default with its options.
 */
public class PartnerRegisterInitInfo implements Serializable {

    public Address address;

    public Categories category;

    public TransferAccountType transferAccountType;

    public static class TransferAccountType implements Serializable {

        public String defaultValue;

        public String[] options;
    }

    public static class Address implements Serializable {

        public String[] defaultValue;

        /**
         * Address options map text keys to arrays, and its default is an array, unlike the other
         * groups.
         */
        public Map<String, String[]> options;
    }

    public static class Categories implements Serializable {

        public String defaultValue;

        public String[] options;
    }
}
