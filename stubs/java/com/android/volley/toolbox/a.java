/*
 * Stand-in for the obfuscated volley name com.android.volley.toolbox.a (ByteArrayPool) that the image
 * package calls; it is the real volley 1.2.1 ByteArrayPool.
 */
package com.android.volley.toolbox;

public class a extends ByteArrayPool {

    public a(int sizeLimit) {
        super(sizeLimit);
    }
}
