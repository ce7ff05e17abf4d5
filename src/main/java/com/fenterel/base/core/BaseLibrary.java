package com.fenterel.base.core;

import android.content.Context;

import com.fenterel.base.app.AppContextProvider;

/**
 * Entry of the base library when an SDK runs without the app that initialises it.
 */
public class BaseLibrary {

    public static void init(Context context) {
        if (AppContextProvider.getContext() == null) {
            AppContextProvider.init(context);
        }
    }
}
