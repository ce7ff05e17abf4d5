/*
 * Stand-in for the Umeng update SDK's UpdateDialogActivity, as far as the app calls it: a(force) makes the
 * next update dialog (UmengUpdateAgent.showUpdateDialog) a forced one, which cannot be put off.
 */
package com.umeng.update;

public class UpdateDialogActivity {

    static boolean force;

    public static void a(boolean force) {
        UpdateDialogActivity.force = force;
    }
}
