/*
 * Stand-in for the Qiniu Android SDK's ResponseInfo (obfuscated as com.qiniu.android.http.n):
 * c() is isOK(), e is the error text.
 */
package com.qiniu.android.http;

public final class n {
	public final int statusCode;
	public final String e;

	public n(int statusCode, String error) {
		this.statusCode = statusCode;
		this.e = error;
	}

	/** isOK */
	public boolean c() {
		return statusCode == 200 && e == null;
	}
}
