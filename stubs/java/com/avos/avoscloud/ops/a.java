/* Stand-in for one of the LeanCloud SDK's field operations (obfuscated as a), as far as z.java uses it. */
package com.avos.avoscloud.ops;

public class a extends AVOp {
    public a(String key) {
        super(key);
    }
}
