/*
 * Small helpers over the package manager and MD5.
 */
package com.ellato.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenterel.base.utils.Md5Utils;

public class AppUtil {

	/** 本应用的签名，无签名时为空串 */
	public static String getAppSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signature is used, in its hex character form; a null or empty array
			// gives an empty string.
			return info.signatures != null && info.signatures.length > 0 ? info.signatures[0].toCharsString() : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String MD5(String content) {
		return Md5Utils.md5(content);
	}
}
