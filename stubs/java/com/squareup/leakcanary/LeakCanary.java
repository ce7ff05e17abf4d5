/* Stand-in for the leak watcher LeakCanary (obfuscated as com.a.a.a): install(Application) installs it, giving the RefWatcher. */
package com.squareup.leakcanary;

import android.app.Application;

public class LeakCanary {

    /**
     * This stub watches nothing on install, unlike LeakCanary, which starts watching destroyed
     * activities.
     */
    public static RefWatcher install(Application application) {
        return new RefWatcher();
    }
}
