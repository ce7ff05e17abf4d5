/*
 * The Gson-filled answer PayClient.pay reads from the points service.
 */
package com.fenterel.naruto.api.model;

public class PayResult {

    public PaymentStatus paymentStatus;

    public String message;

    public String scoreBalance;
}
