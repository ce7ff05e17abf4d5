/* Stand-in for an obfuscated leak-watcher library (LeakCanary-like): a(Context) installs it, giving the watcher b. */
package com.a.a;

import android.content.Context;

public class a {

    public static b a(Context context) {
        return new b();
    }
}
