package com.fenterel.image.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.fenterel.base.app.AppContextProvider;

/**
 * Static helpers that turn drawables and byte arrays into bitmaps, decoded, sized and cropped for
 * display.
 */
public class BitmapUtils {

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding a live one, so the
     * result may be shared rather than a copy. Otherwise the drawable is drawn into a new bitmap.
     * A null drawable, or one with no positive intrinsic size, gives null.
     */
    public static Bitmap toBitmap(Drawable drawable, Bitmap.Config... configs) {
        Bitmap bmp = null;

        if (drawable == null) {
            return null;
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }

        // A recycled bitmap cannot be drawn, so it falls through to redrawing.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                return bmp;
            }
        }

        bmp = drawToBitmap(drawable, configs);

        return bmp;
    }

    /**
     * Always renders into a new bitmap of the intrinsic size. Only the first config is used. With
     * none, translucent drawables get ARGB_8888 and opaque ones get RGB_565, which has no alpha
     * but uses half the bytes.
     */
    public static Bitmap drawToBitmap(Drawable drawable, Bitmap.Config... configs) {
        Bitmap bmp = null;

        if (drawable == null) {
            return null;
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }

        Bitmap.Config config = null;
        if (configs != null && configs.length > 0) {
            config = configs[0];
        } else {
            if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                config = Bitmap.Config.ARGB_8888;
            } else {
                config = Bitmap.Config.RGB_565;
            }
        }

        bmp = createBitmapSafe(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), config);
        if (bmp == null) {
            return null;
        }
        Canvas canvas = new Canvas(bmp);

        // Bounds must be set before drawing because a drawable paints into its bounds. This
        // changes the bounds for anyone else holding the drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bmp;
    }

    /**
     * Without resizing, a source smaller than the target on either side is centred on a
     * transparent dw×dh canvas, and the larger side is cropped. For example, 100×50 into 40×80
     * gives src (30,0,70,50) and dst (0,15,40,65). Otherwise the source is scaled to cover the
     * target and then centre-cropped.
     */
    public static Bitmap centerCrop(Matrix matrix, Bitmap bitmap, final int dw, final int dh, boolean shouldResize) {

        int xdiff = (bitmap.getWidth() - dw);
        int ydiff = (bitmap.getHeight() - dh);
        if (!shouldResize && (xdiff < 0 || ydiff < 0)) {
            Bitmap dbmp = createBitmapSafe(dw, dh, Bitmap.Config.ARGB_8888);
            // If the canvas cannot be allocated, the source is returned unchanged.
            if (dbmp != null) {
                Canvas canvas = new Canvas(dbmp);
                if (xdiff <= 0) {
                    xdiff = 0;
                }
                if (ydiff <= 0) {
                    ydiff = 0;
                }
                //抠出一块位图
                Rect src = new Rect(xdiff / 2, ydiff / 2,
                        Math.min(dw, bitmap.getWidth()) + xdiff / 2,
                        Math.min(dh, bitmap.getHeight()) + ydiff / 2);

                int fillX = (dw - src.width()) / 2;
                int fillY = (dh - src.height()) / 2;

                Rect dst = new Rect(fillX, fillY, dw - fillX, dh - fillY);
                canvas.drawBitmap(bitmap, src, dst, null);
                bitmap = dbmp;
            }
            return bitmap;
        }

        float widthRatio = bitmap.getWidth();
        float heightRatio = bitmap.getHeight();

        boolean scalingRequired = false;
        // A source wider than the target's aspect is matched on height so its width overflows;
        // otherwise it is matched on width. For example, 200×100 into 50×50 scales by 0.5 to
        // 100×50.
        if (widthRatio / heightRatio > dw / (float) dh) {
            float scale = ((float) dh / heightRatio);
            // Scales from 0.9 to 1.0 skip resampling. The slightly larger source is trimmed by the
            // crop below.
            if (scale < 0.9f || scale > 1.0f) {
                matrix.setScale(scale, scale);
                scalingRequired = true;
            }
        } else {
            float scale = (float) dw / (float) widthRatio;
            if (scale < 0.9f || scale > 1.0f) {
                matrix.setScale(scale, scale);
                scalingRequired = true;
            }
        }

        if (scalingRequired) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // Centred crop offset: for 100 wide into 50, the crop starts at x=25.
        int dx = Math.max(0, bitmap.getWidth() - dw);
        int dy = Math.max(0, bitmap.getHeight() - dh);
        return Bitmap.createBitmap(bitmap, dx / 2, dy / 2, dw, dh);
    }

    /**
     * A null source gives null. Cropping and any scaling are done by centerCrop.
     */
    public static Bitmap scaleCenterCrop(Bitmap source,
                                         int newWidth, int newHeight, boolean shouldResize) {
        if (source == null) {
            return null;
        }

        float scale;
        if (source.getWidth() < source.getHeight()) {
            scale = newWidth / (float) source.getWidth();
        } else {
            scale = newHeight / (float) source.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return centerCrop(matrix, source, newWidth, newHeight, shouldResize);
    }

    /**
     * With both limits zero, decodes at full size. Otherwise a bounds-only pass reads the
     * dimensions without allocating pixels, then a power-of-two sample size is chosen. The
     * caller's first config overrides the memory-based default. Data that cannot be decoded gives
     * null.
     */
    public static Bitmap decodeBytes(byte[] bytes, int maxWidth, int maxHeight,
                                     Bitmap.Config... configs) {
        if (bytes == null) {
            return null;
        }

        Bitmap bitmap = null;

        BitmapFactory.Options options = newDecodeOptions();
        if (configs != null && configs.length > 0) {
            options.inPreferredConfig = configs[0];
        }
        final boolean shouldScale = (maxWidth != 0) || (maxHeight != 0);
        if (shouldScale) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;

            int desiredWidth = computeTargetSize(maxWidth, maxHeight, actualWidth, actualHeight);
            // The arguments are swapped so the height follows the same rule as the width.
            int desiredHeight = computeTargetSize(maxHeight, maxWidth, actualHeight, actualWidth);

            // This must be cleared before the real decode; otherwise only bounds are read and no
            // bitmap is returned.
            options.inJustDecodeBounds = false;
            options.inSampleSize = computeSampleSize(actualWidth, actualHeight,
                    desiredWidth, desiredHeight);

            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } else {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }

        return bitmap;
    }

    /**
     * Fits one side within the limits while keeping the aspect ratio. For example, limits 800×600
     * and a 4000×2000 image give 800 for width and 400 for height. A zero limit on this side is
     * derived from the other limit. A zero limit on the other side returns this limit as is.
     */
    private static int computeTargetSize(int maxValue1, int maxValue2,
                                         int actualValue1, int actualValue2) {
        int result = actualValue1;

        if (maxValue1 == 0 && maxValue2 == 0) {
            result = actualValue1;
        } else if (maxValue1 == 0) {
            double ratio = (double) maxValue2 / (double) actualValue2;
            result = (int) ((double) actualValue1 * ratio);
        } else if (maxValue2 == 0) {
            result = maxValue1;
        } else {
            double ratio = (double) actualValue2 / (double) actualValue1;
            int resized = maxValue1;
            if (resized * ratio > maxValue2) {
                resized = (int) ((double) maxValue2 / ratio);
            }
            result = resized;
        }

        return result;
    }

    /**
     * Picks the largest power of two not above the smaller ratio, so the decoded image stays at
     * least the desired size on both sides. For example, 4000×2000 to 800×400 gives ratios of 5,
     * so the sample size is 4 and the result is 1000×500. Ratios below 2 give 1.
     */
    private static int computeSampleSize(int actualWidth, int actualHeight,
                                         int desiredWidth, int desiredHeight) {
        double wScale = actualWidth / (double) desiredWidth;
        double hScale = actualHeight / (double) desiredHeight;
        double scale = Math.min(wScale, hScale);

        float n = 1.0f;
        while ((n * 2) <= scale) {
            n *= 2;
        }

        return (int) n;
    }

    /**
     * Uses ARGB_8888 only when the memory class is at least 64 MB, and RGB_565 otherwise.
     * Purgeable decoding is used only before Honeycomb.
     */
    private static BitmapFactory.Options newDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        Context context = AppContextProvider.getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am.getMemoryClass() >= 64) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            } else {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
        } else {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            options.inPurgeable = false;
        } else {
            options.inPurgeable = true;
        }
        options.inInputShareable = true;

        return options;
    }

    /**
     * Returns null instead of throwing on any Throwable, including OutOfMemoryError. The RGB_565
     * call never retries, so the recursion stops after one step.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(width, height, config);
        } catch (Throwable t) {
            // retry with the smaller RGB_565 config when ARGB_8888 allocation fails
            if (config == Bitmap.Config.ARGB_8888) {
                bmp = createBitmapSafe(width, height, Bitmap.Config.RGB_565);
            }
        }
        return bmp;
    }
}
