/* Stand-in for the obfuscated leak watcher (LeakCanary's RefWatcher-like): a(Object) watches an object weakly; no heap analysis. */
package com.a.a;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class b {

    private final List<WeakReference<Object>> watched = new ArrayList<WeakReference<Object>>();

    public synchronized void a(Object watchedReference) {
        watched.add(new WeakReference<Object>(watchedReference));
    }
}
