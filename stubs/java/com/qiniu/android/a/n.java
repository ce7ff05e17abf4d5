/*
 * Stand-in for the Qiniu Android SDK's UpCompletionHandler (obfuscated as com.qiniu.android.a.n):
 * a(key, info, response) is complete(...), called on the main thread when an upload ends.
 */
package com.qiniu.android.a;

import org.json.JSONObject;

public interface n {
	void a(String key, com.qiniu.android.http.n info, JSONObject response);
}
