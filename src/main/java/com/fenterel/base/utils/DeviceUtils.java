package com.fenterel.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * An empty value means not cached yet, so a missing or invalid IMEI is read again on every
     * call.
     */
    private static String cachedImei;

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Any exception from the adapter lookup is reported as no NFC.
     */
    public static boolean hasNfcFeature(final Context c) {
        try {
            final NfcAdapter adapter = NfcAdapter
                    .getDefaultAdapter(c);
            return adapter != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNfcEnabled(final Context c) {
        try {
            final NfcAdapter adapter = NfcAdapter
                    .getDefaultAdapter(c);
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static void openWirelessSettings(final Context c) {
        try {
            // If no activity handles the settings intent, the call does nothing.
            c.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (final ActivityNotFoundException e) {
        }
    }

    public static void openUrl(final Context c, final String url) {
        final Uri uri = Uri.parse(url);
        // A missing handler is not caught here, so ActivityNotFoundException reaches the caller.
        c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static String getImei(final Context c) {
        if (TextUtils.isEmpty(cachedImei)) {
            final String deviceId = readImei(c);
            String deviceTrimedId = "";
            if (deviceId != null) {
                deviceTrimedId = deviceId.trim();
            }
            // Only a 15-character trimmed id is kept; anything else becomes an empty string.
            if (TextUtils.isEmpty(deviceTrimedId)
                    || deviceTrimedId.length() != 15) {
                deviceTrimedId = "";
            }
            cachedImei = deviceTrimedId;
        }

        return cachedImei;
    }

    /**
     * Returns the raw id, which may be null, or an empty string if the lookup throws for any
     * reason, such as a missing permission.
     */
    public static String readImei(final Context c) {
        try {
            final TelephonyManager tm = (TelephonyManager) c
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (final Exception e) {
        }
        return "";
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
}
