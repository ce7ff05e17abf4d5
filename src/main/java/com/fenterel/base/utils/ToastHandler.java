package com.fenterel.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fenterel.base.app.AppContextProvider;

/**
 * Handles messages on the looper it is given. MainThreadUtils creates it on the main looper.
 */
final class ToastHandler extends Handler {

    public static final int SHOW_SHORT_TOAST = 1001;
    public static final int SHOW_LONG_TOAST = 1002;

    ToastHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored. The context must be initialised and obj must be
        // non-null.
        switch (msg.what) {
            case SHOW_SHORT_TOAST:
                Toast.makeText(AppContextProvider.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT)
                        .show();
                break;
            case SHOW_LONG_TOAST:
                Toast.makeText(AppContextProvider.getContext(), msg.obj.toString(), Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }
}
