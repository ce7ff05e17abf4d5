package com.fenterel.nen.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cc.lotuscard.LotusCardIntent;

import com.fenterel.card.reader.CardReaderAvailability;
import com.fenterel.nen.fragment.BaseFragment;
import com.fenterel.nen.payment.NfcForegroundHelper;
import com.fenterel.ui.activity.BaseTransitionFragmentActivity;

/**
 * 业务层可复用的封装
 *
 */
public abstract class BaseNfcActivity extends com.fenterel.ui.activity.BaseTransitionFragmentActivity implements com.fenterel.nen.fragment.BaseFragment.PayActionListener {
    /**
     * 避免onNewIntent指定多次导致多次支付.
     */
    private boolean intentHandled;

    /**
     * Null when no reader was available in onCreate, and again after onDestroy; every use checks
     * for null.
     */
    private NfcForegroundHelper nfcHelper;

    protected Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1.立刻作nfc可用性检测
        if (!CardReaderAvailability.isReaderAvailable(this)) {
            onNfcUnavailable();
        } else {
            // 2.再在onResume时做nfc设备可用性检测
            nfcHelper = new NfcForegroundHelper(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Card intents are dropped until the subclass resets the flag, so one tap cannot start a
        // second payment. isNfcEnabled lets subclasses refuse cards while not ready.
        if (!isNfcEnabled() || intentHandled) {
            return;
        }

        // Only platform tag discovery or a LotusCard intent counts; any other new intent is
        // ignored and leaves the flag unchanged.
        if (TextUtils.equals(intent.getAction(), NfcAdapter.ACTION_TECH_DISCOVERED) || intent instanceof LotusCardIntent) {
            handleNfcIntent(intent);
            // Set only after handling returns, so an exception from handleNfcIntent leaves the
            // flag clear.
            intentHandled = true;
        }
    }

    /**
     * Subclasses must call this once a card has been fully processed, or every later tap is
     * ignored.
     */
    protected void resetIntentHandled() {
        this.intentHandled = false;
    }

    /**
     * By default cards are accepted at any time; override to gate reading on readiness.
     */
    protected boolean isNfcEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A reader that exists but is switched off gets the disabled prompt instead of foreground
        // dispatch. A missing reader was already reported in onCreate.
        if (CardReaderAvailability.isReaderAvailable(this) && !CardReaderAvailability.isReaderUsable(this)) {
            onNfcDisabled();
        } else if (nfcHelper != null) {
            nfcHelper.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Foreground dispatch is on only between onResume and onPause.
        if (nfcHelper != null) {
            nfcHelper.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nfcHelper = null;
    }

    /**
     * 获取子fragment的容器ID.
     * @return int
     */
    protected int getContentViewId() {
        // Default container is the whole content area; override to place pay fragments elsewhere.
        return android.R.id.content;
    }

    @Override
    public void onPayAction(BaseFragment.PayItem payItem, Bundle arguments, boolean addToBackStack) {
        // A null item leaves the shown fragment and the field unchanged.
        Fragment fragment = null;
        if (payItem != null) {
            fragment = Fragment.instantiate(this, payItem.getFragment().getName(), arguments);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (addToBackStack) {
                // The item name is the back-stack entry name.
                transaction.addToBackStack(payItem.name());
            }
            transaction.replace(getContentViewId(), fragment);
            // isDestroyed exists from API 17; below it the commit tolerates state loss instead of
            // checking.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!isDestroyed()) {
                    transaction.commit();
                }
            } else {
                transaction.commitAllowingStateLoss();
            }
            this.fragment = fragment;
        }
    }

    protected abstract void onNfcDisabled();

    protected abstract void onNfcUnavailable();

    protected abstract void handleNfcIntent(Intent intent);
}
