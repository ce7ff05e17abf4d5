package com.fenterel.leorio.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.fenterel.leorio.R;

public class QrCodeGenerator {

	/**
	 * Encodes the content as a 300x300 QR bitmap with the ic_qr_code logo in the centre. Throws
	 * WriterException if encoding fails, and returns null if drawing fails.
	 */
	public static Bitmap createQrCode(Resources res, String qrcodeContent) throws WriterException {
		int wh = 300;
		BitMatrix matrix = new MultiFormatWriter().encode(qrcodeContent, BarcodeFormat.QR_CODE, wh, wh);
		// The size is read back from the matrix rather than assumed to be 300.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		// Pixels start at 0, which is transparent, so only the set modules are painted in opaque
		// black.
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; ++y) {
			int offset = y * w;
			for (int x = 0; x < w; ++x) {
				if (matrix.get(x, y))
					pixels[offset + x] = 0xFF000000;
			}
		}
		Bitmap codeImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		codeImage.setPixels(pixels, 0, w, 0, 0, w, h);
		Bitmap logo = BitmapFactory.decodeResource(res, R.drawable.ic_qr_code);
		return overlayLogo(codeImage, logo);
	}

	private static Bitmap overlayLogo(Bitmap codeBitmap, Bitmap logoBitmap) {
		// A null code gives null. A missing or empty logo returns the code unchanged and not
		// recycled.
		if (codeBitmap == null) {
			return null;
		}

		if (logoBitmap == null) {
			return codeBitmap;
		}

		int codeW = codeBitmap.getWidth();
		int codeH = codeBitmap.getHeight();
		int logoW = logoBitmap.getWidth();
		int logoH = logoBitmap.getHeight();

		if (codeW == 0 || codeH == 0) {
			return null;
		}

		if (logoW == 0 || logoH == 0) {
			return codeBitmap;
		}

		// The logo is scaled to a fifth of the code's width and drawn in the centre
		float scaleSize = 1.0F * codeW / 5 / logoW;
		Bitmap combinedImage = Bitmap.createBitmap(codeW, codeH, Bitmap.Config.ARGB_8888);

		try {
			Canvas canvas = new Canvas(combinedImage);
			canvas.drawBitmap(codeBitmap, 0, 0, null);
			// Scaling about the centre keeps the logo centred. With codeW 300 and logoW 120 the
			// scale is 0.5, so the logo drawn at 90..210 shrinks to 120..180, 60 px wide.
			canvas.scale(scaleSize, scaleSize, codeW / 2, codeH / 2);
			canvas.drawBitmap(logoBitmap, (codeW - logoW) / 2, (codeH - logoH) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception ex) {
			combinedImage = null;
			ex.getStackTrace();
		}

		// Both inputs are recycled here, so callers must not reuse the bitmaps they passed in. The
		// result is always a new bitmap, or null.
		logoBitmap.recycle();
		codeBitmap.recycle();

		return combinedImage;
	}
}
