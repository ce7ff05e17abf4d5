/*
 * Turns NFC foreground dispatch on or off for one activity, so tapped IsoDep or MifareClassic tags
 * come to that activity as a new intent. Android only allows enabling while the activity is
 * resumed, so setEnabled(true) belongs in onResume and setEnabled(false) before it pauses.
 */
package com.fenterel.nen.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.Build;

/**
 * Sends tapped IsoDep and MifareClassic cards to the activity while it is in front.
 */
public class NfcForegroundHelper {
    private final Activity activity;
    private final NfcAdapter adapter;

    public NfcForegroundHelper(Activity activity) {
        this.activity = activity;
        this.adapter = NfcAdapter.getDefaultAdapter(activity);
    }

    public void setEnabled(boolean enabled) {
        // Without NFC hardware both calls do nothing.
        if (adapter == null) {
            return;
        }
        if (enabled) {
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            adapter.enableForegroundDispatch(activity, pendingIntent,
                    new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)},
                    new String[][]{{IsoDep.class.getName()}, {MifareClassic.class.getName()}});
        } else {
            adapter.disableForegroundDispatch(activity);
        }
    }
}
