package com.fenterel.common.app;

import android.app.Activity;

import com.fenterel.update.UpdateHelper;

/**
 * What every launch of an activity does first: look for a newer version of the app.
 */
public class ActivityInitializer {

    public static void init(Activity activity) {
        UpdateHelper.checkUpdate(activity);
    }
}
