package com.fenterel.nen.fragment;

import android.app.ProgressDialog;

import cc.lotuscard.LotusCardManager;

import com.fenterel.card.model.CardInfo;
import com.fenterel.query.QueryService;
import com.fenterel.naruto.api.NarutoApi;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.view.QueryCardView;

class QueryCardListener implements QueryCardView.QueryCardListener {

    final QueryFragment fragment;

    QueryCardListener(QueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(CardInfo cardInfo) {
        // A null cardInfo skips both queries but still rearms detection.
        if (cardInfo != null) {
            fragment.cardView.clearAnimation();
            // 显示Dialog
            ProgressDialog progressDialog = ProgressDialog.show(fragment.getActivity(), "",
                    fragment.getString(NenResources.String.sds_base_progress_dialog_message));
            fragment.showCardResult(cardInfo);
            fragment.resultView.showPoints(fragment.getString(NenResources.String.sds_querying_loading));
            // Both requests start without waiting for each other. The progress dialog is closed
            // only by QueryDoneCallback, not by the balance callback.
            NarutoApi.fetchAccountAsync(cardInfo.getLogicalNumber(), cardInfo.getPublisher().getCode(),
                    new QueryBalanceCallback(QueryCardListener.this));
            QueryService.Request request = new QueryService.Request(cardInfo.getPublisher().getCode(), cardInfo.getLogicalNumber());
            QueryService.getInstance().query(request, new QueryDoneCallback(this, progressDialog));
        }
        // Rearms the reader after every result so the next card can be read.
        LotusCardManager.getInstance().nextCardDetect();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String error) {
        // Errors also rearm detection, while onCancel does not.
        LotusCardManager.getInstance().nextCardDetect();
    }
}
