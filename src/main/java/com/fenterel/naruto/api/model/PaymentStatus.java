/*
 * Outcome of a points payment, read by Gson into PayResult.paymentStatus.
 */
package com.fenterel.naruto.api.model;

public enum PaymentStatus {
    SUCCESS_PAYMENT, FAILED_PAYMENT
}
