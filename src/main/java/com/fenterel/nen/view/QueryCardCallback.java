package com.fenterel.nen.view;

import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

/**
 * Delivers cardInfo only after the dialog has been dismissed. queryCardView.listener is not
 * null-checked.
 */
class QueryCardCallback implements FlimsyLiesDialog.DismissCallback {

    final QueryCardView queryCardView;
    final CardInfo cardInfo;

    QueryCardCallback(QueryCardView theQueryCardView, CardInfo theCardInfo) {
        queryCardView = theQueryCardView;
        cardInfo = theCardInfo;
    }

    @Override
    public void onDismiss() {
        queryCardView.listener.onResult(cardInfo);
    }
}
