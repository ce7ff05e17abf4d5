package com.fenterel.card.callback;

/**
 * Single-method result callback shared by type detection and card parsing.
 */
public interface Callback<T> {
    void onResult(T result);
}
