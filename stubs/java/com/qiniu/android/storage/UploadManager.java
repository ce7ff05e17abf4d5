/*
 * Stand-in for the Qiniu Android SDK's UploadManager: put() sends the file's bytes with the upload
 * token to the stand-in file store (PUT {upload host}/files/{key}; the leorio.server setting
 * replaces the host) on a worker thread and hands the outcome to the handler on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {
	private static final String UP_HOST = "https://upload.qiniu.example";

	/**
	 * This stub ignores options, unlike the Qiniu SDK, which uses UploadOptions for extra params,
	 * the MIME type, progress reports and cancellation.
	 */
	public void put(final String filePath, final String key, final String token,
			final UpCompletionHandler handler, UploadOptions options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponseInfo info;
				JSONObject response = null;
				try {
					String server = System.getProperty("leorio.server");
					URL url = new URL((server != null ? server : UP_HOST) + "/files/" + URLEncoder.encode(key, "UTF-8"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("PUT");
					conn.setDoOutput(true);
					conn.setRequestProperty("Authorization", "UpToken " + token);
					try (InputStream in = new FileInputStream(new File(filePath)); OutputStream out = conn.getOutputStream()) {
						copy(in, out);
					}
					int status = conn.getResponseCode();
					if (status / 100 == 2) {
						info = new ResponseInfo(200, null);
						response = parse(read(conn.getInputStream()), key);
					} else {
						info = new ResponseInfo(status, "upload failed: " + status);
					}
				} catch (IOException e) {
					info = new ResponseInfo(-1, e.toString());
				}
				final ResponseInfo result = info;
				final JSONObject body = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.complete(key, result, body);
					}
				});
			}
		}).start();
	}

	private static JSONObject parse(String body, String key) {
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			try {
				return new JSONObject().put("key", key);
			} catch (JSONException impossible) {
				return null;
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int len; (len = in.read(buf)) > 0; ) {
			out.write(buf, 0, len);
		}
	}
}
