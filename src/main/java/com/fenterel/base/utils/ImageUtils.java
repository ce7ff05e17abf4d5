package com.fenterel.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtils {

    /**
     * Decodes srcPath, scales it so that its longer edge is at most maxEdge pixels and writes it to dstPath
     * as a JPEG of at most maxKb kilobytes, starting at the given quality.
     *
     * @return whether dstPath was written
     */
    public static boolean compressImageFile(String srcPath, String dstPath, int maxEdge, int maxKb, int quality)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int edge = Math.max(options.outWidth, options.outHeight);
        if (edge <= 0) {
            return false;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (edge / (options.inSampleSize * 2) >= maxEdge) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge > maxEdge) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxEdge / edge,
                    bitmap.getHeight() * maxEdge / edge, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        IoUtils.writeBytesToFile(out.toByteArray(), new File(dstPath), false);
        return true;
    }
}
