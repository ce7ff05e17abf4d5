/*
 * Stand-in for the obfuscated volley helper com.android.volley.h that reads a stream into bytes
 * through a ByteArrayPool (as volley's BasicNetwork does with a response body), built on the real
 * volley 1.2.1 pool classes; volley 1.2.1 keeps its own such method (NetworkUtility.inputStreamToBytes)
 * package-private. The fourth argument (null at every caller) is not used; the last one
 * closes the stream when true.
 */
package com.android.volley;

import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;

public class h {

    public static byte[] a(ByteArrayPool pool, InputStream in, int length, Object listener, boolean close)
            throws IOException, ServerError {
        if (in == null) {
            throw new ServerError();
        }
        PoolingByteArrayOutputStream out = new PoolingByteArrayOutputStream(pool, length);
        byte[] buffer = pool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            pool.returnBuf(buffer);
            out.close();
            if (close) {
                in.close();
            }
        }
    }
}
