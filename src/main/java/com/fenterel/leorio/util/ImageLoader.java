/*
 * Downloads an image over HTTP on the calling thread and decodes it into a bitmap. An empty url,
 * any I/O failure, or data that cannot be decoded gives null.
 */
package com.fenterel.leorio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.NetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程中同步下载一张图片
 */
public class ImageLoader {

	public static Bitmap loadBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(NetUtils.serverUrl(url)).openConnection();
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Runs after try-with-resources has closed the stream, also when decoding throws.
				conn.disconnect();
			}
		} catch (IOException e) {
			LogUtils.logStackTrace(e);
			return null;
		}
	}
}
