package com.fenterel.card.parser;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import cc.lotuscard.LotusCardIntent;

import com.fenterel.base.utils.HexUtils;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.card.callback.Callback;
import com.fenterel.card.filter.CardInfoFilter;
import com.fenterel.card.model.CardReadMethod;
import com.fenterel.card.model.CardType;

import java.util.Set;

/**
 * readMethod is fixed at construction: LOTUS for a LotusCardIntent, PHONE for any other intent.
 */
public class CardParser {

    protected final Intent intent;

    /**
     * May be null, since LntCardParser has a constructor that passes null here.
     */
    protected Activity activity;

    protected final CardReadMethod readMethod;

    protected Set<CardInfoFilter.Filter> cardInfoFilters;

    public CardParser(Activity activity, Intent intent) {
        this(activity, intent, CardInfoFilter.DEFAULT_FILTERS);
    }

    public CardParser(Activity activity, Intent intent, Set<CardInfoFilter.Filter> cardInfoFilters) {
        if (intent == null) {
            throw new IllegalArgumentException("intent can't be null");
        }
        if (cardInfoFilters == null) {
            throw new IllegalArgumentException("cardInfoFilters can't be null");
        }
        this.intent = intent;
        this.activity = activity;
        this.cardInfoFilters = cardInfoFilters;
        if (this.intent instanceof LotusCardIntent) {
            readMethod = CardReadMethod.LOTUS;
        } else {
            readMethod = CardReadMethod.PHONE;
        }
    }

    /**
     * A PHONE intent whose action is not ACTION_TECH_DISCOVERED gets null through postResult.
     * Every other case gets LING_NAN_TONG synchronously, on the calling thread.
     */
    public final void detectCard(Callback<CardType> callback) {
        if (readMethod == CardReadMethod.PHONE && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            postResult(callback, null);
            return;
        }
        callback.onResult(CardType.LING_NAN_TONG);
    }

    /**
     * Posts the tag ID as hex, or null when the intent carries no EXTRA_TAG.
     */
    public final void readTagId(Callback<String> callback) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            postResult(callback, HexUtils.bytesToHex(tag.getId()));
        } else {
            postResult(callback, null);
        }
    }

    /**
     * Results go through MainThreadUtils.post, except detectCard's LING_NAN_TONG result, which is
     * delivered directly.
     */
    protected <T> void postResult(Callback<T> callback, T result) {
        MainThreadUtils.post(new PostResultRunnable(this, callback, result));
    }
}
