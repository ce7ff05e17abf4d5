package com.fenterel.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenterel.base.app.AppContextProvider;

public class MainThreadUtils {

    /**
     * The zero-length array serves only as a monitor.
     */
    private static final byte[] lock = new byte[0];
    private static Handler mainHandler;

    public static Handler getHandler() {
        // Created lazily under the lock, so concurrent callers share a single handler on the main
        // looper.
        synchronized (lock){
            if (mainHandler == null) {
                mainHandler = new ToastHandler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    public static void post(Runnable run) {
        getHandler().post(run);
    }

    public static void postDelayed(Runnable run, long delay) {
        getHandler().postDelayed(run, delay);
    }

    /**
     * Can be called from any thread; the toast is shown on the main thread. Null or empty text is
     * dropped.
     */
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Throws on the calling thread before anything is queued, if the context is not
            // initialised.
            checkAppContext();
            getHandler().obtainMessage(ToastHandler.SHOW_SHORT_TOAST, msg).sendToTarget();
        }
    }

    public static void showLongToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            checkAppContext();
            getHandler().obtainMessage(ToastHandler.SHOW_LONG_TOAST, msg).sendToTarget();
        }
    }

    public static void showToast(int res){
        // Checked first, because getString on a missing context would fail with a less clear
        // error.
        checkAppContext();
        showToast(AppContextProvider.getContext().getString(res));
    }

    private static void checkAppContext(){
        if (AppContextProvider.getContext() == null){
            throw new IllegalStateException("please call AppContextProvider.init() before call MainThreadUtils.showToast......");
        }
    }
}
