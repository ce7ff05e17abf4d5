/*
 * Common base of HTTP results, exposing the response's status code.
 */
package com.fenterel.nen.api.model;

public interface BaseHttpResult {
    int getStatusCode();
}
