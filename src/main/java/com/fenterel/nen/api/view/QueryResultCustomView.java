package com.fenterel.nen.api.view;

import com.fenterel.card.model.CardInfo;

/**
 * Three bind overloads: card info, a bound flag, and points as a string.
 */
public interface QueryResultCustomView {
    void bind(CardInfo cardInfo);

    void bind(boolean cardBound);

    void bind(String points);
}
