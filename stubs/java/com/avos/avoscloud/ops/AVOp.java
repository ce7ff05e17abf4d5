/* Stand-in for the LeanCloud SDK's field operation type AVOp, as far as z.java uses it. */
package com.avos.avoscloud.ops;

public abstract class AVOp {
    final String key;

    protected AVOp(String key) {
        this.key = key;
    }
}
