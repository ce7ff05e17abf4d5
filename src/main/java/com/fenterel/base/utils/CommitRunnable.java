package com.fenterel.base.utils;

import android.content.SharedPreferences;

/**
 * Commits the editor synchronously on whichever thread runs this runnable.
 */
final class CommitRunnable implements Runnable {
    final SharedPreferences.Editor editor;

    CommitRunnable(SharedPreferences.Editor prefsEditor) {
        editor = prefsEditor;
    }

    @Override
    public void run() {
        editor.commit();
    }
}
