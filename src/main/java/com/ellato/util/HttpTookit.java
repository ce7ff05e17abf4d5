/*
 * Sends a body by blocking POST and returns the reply. One entry point sends raw bytes; the other
 * sends a single URL-encoded form field and decodes the reply as UTF-8 text. Both go through the
 * private post, and I/O failures and non-200 statuses surface as unchecked exceptions, so callers
 * must run it off the main thread and catch those types.
 */
package com.ellato.util;

import com.fenterel.base.utils.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步POST请求；失败时抛出非受检的 HttpException / HttpStatusException / HttpTimeoutException
 */
public class HttpTookit {

	/**
	 * 15 000 ms, applied both to connecting and to each read.
	 */
	private static final int TIMEOUT = 15 * 1000;

	public static byte[] sendBytesPost(String url, byte[] body) {
		return post(url, "application/octet-stream", body);
	}

	public static String sendParamPost(String url, String name, String value) {
		try {
			// Only the value is URL-encoded; name is sent as given, so it must already be
			// form-safe.
			byte[] body = (name + "=" + URLEncoder.encode(value, "UTF-8")).getBytes("UTF-8");
			return new String(post(url, "application/x-www-form-urlencoded", body), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new HttpException(e);
		}
	}

	private static byte[] post(String url, String contentType, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(NetUtils.serverUrl(url)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			// Any status other than 200, even another 2xx, throws before the body is read.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reads in 1 KB chunks until end of stream, so the whole reply is held in memory.
			for (int n; (n = in.read(buf)) != -1; ) {
				result.write(buf, 0, n);
			}
			in.close();
			return result.toByteArray();
		} catch (SocketTimeoutException e) {
			throw new HttpTimeoutException(e);
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			// conn stays null only if building the URL or opening the connection threw, so
			// disconnect runs whenever a connection object exists.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static class HttpException extends RuntimeException {
		public HttpException(Throwable cause) {
			super(cause);
		}
	}

	public static class HttpStatusException extends RuntimeException {
		public HttpStatusException(int status) {
			super("HTTP status " + status);
		}
	}

	public static class HttpTimeoutException extends RuntimeException {
		public HttpTimeoutException(Throwable cause) {
			super(cause);
		}
	}
}
