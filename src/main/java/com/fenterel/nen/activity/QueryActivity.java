package com.fenterel.nen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenterel.card.CardManager;
import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.fragment.QueryFragment;

/**
 * 查询主界面.
 *
 */
public class QueryActivity extends NenBaseNfcActivity implements CardManager.CardListener {

    private QueryFragment queryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The query fragment always fills the whole content area, not getContentViewId.
        queryFragment = (QueryFragment) QueryFragment.instantiate(this, QueryFragment.class.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, queryFragment).commit();

        // Removed again in onDestroy.
        CardManager.getInstance().addListener(this);
    }

    @Override
    protected void handleNfcIntent(Intent intent) {
        // The outcome arrives through onCardRead or onError.
        CardManager.getInstance().readCard(this, intent);
    }

    @Override
    public void onReadStart() {
    }

    @Override
    public void onCardRead(CardInfo cardInfo) {
        // Reading is finished, so the next tap is accepted.
        resetIntentHandled();
    }

    @Override
    public void onError(String errorMsg) {
        // After a failed read the card can be tapped again.
        resetIntentHandled();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // While a result is shown, Back returns to the card view instead of leaving the screen.
        if (KeyEvent.KEYCODE_BACK == keyCode && queryFragment.hasResult()) {
            queryFragment.showCardView();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CardManager.getInstance().removeListener(this);
    }
}
