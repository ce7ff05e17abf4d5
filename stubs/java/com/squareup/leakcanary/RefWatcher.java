/* Stand-in for LeakCanary's RefWatcher (obfuscated as com.a.a.b): watch(Object) watches an object weakly; no heap analysis. */
package com.squareup.leakcanary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RefWatcher {

    private final List<WeakReference<Object>> watched = new ArrayList<WeakReference<Object>>();

    /**
     * This stub never checks for leaks, unlike LeakCanary, which dumps and analyses the heap when
     * a watched object stays reachable.
     */
    public synchronized void watch(Object watchedReference) {
        watched.add(new WeakReference<Object>(watchedReference));
    }
}
