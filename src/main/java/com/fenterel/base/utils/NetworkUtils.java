package com.fenterel.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenterel.base.app.AppContextProvider;

public final class NetworkUtils {

    /**
     * When true, isNetworkConnected reports connected without querying the system.
     */
    private static boolean bypassCheck = false;

    public static boolean isNetworkConnected(Context context) {
        boolean isOk = true;
        if (!bypassCheck) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            // Any exception from the manager is treated as no active network.
            try {
                info = manager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
            isOk = info != null && info.isConnected();
        }
        return isOk;
    }

    /**
     * @return -1 when not connected, 0 when the active network type is mobile, 1 otherwise
     */
    public static int getCurrentNetworkType() {
        // Requires AppContextProvider to be initialised. Only a NullPointerException during lookup
        // maps to -1.
        ConnectivityManager manager = (ConnectivityManager) AppContextProvider.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return -1;
        }
        return getNetworkType(info);
    }
    
    /**
     * @return -1 when not connected, 0 when the networkInfo type is mobile, 1 otherwise
     */
    public static int getNetworkType(NetworkInfo info) {
        if (info != null && info.isConnected()) {
            // Only TYPE_MOBILE maps to 0. Wi-Fi, Ethernet and every other connected type map to 1.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 1;
        }else{
            return -1;
        }
    }
}
