package com.fenterel.leorio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.base.utils.NumberUtils;

/**
 * Static holder for partner settings. init must run before any other method, since prefs and
 * appContext start out null.
 */
public class PartnerPrefs {

	private static final String KEY_PARTNER_ID = "partner_id";
	private static final String KEY_PARTNER_NAME = "partner_name";

	private static SharedPreferences prefs;
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void setPartnerId(String pid) {
		prefs.edit().putString(KEY_PARTNER_ID, pid).apply();
	}

	public static String getPartnerId() {
		return prefs.getString(KEY_PARTNER_ID, "");
	}

	/**
	 * True only when a partner id is stored and NumberUtils.isLong accepts it. An unset id reads
	 * as "" and fails. The toast is shown only when toast is true.
	 */
	public static boolean checkPartnerInfo(boolean toast) {
		String partnerId = getPartnerId();
		if (TextUtils.isEmpty(partnerId) || !NumberUtils.isLong(partnerId)) {
			if (toast) {
				MainThreadUtils.showToast(R.string.please_set_partner_info);
			}

			return false;
		}

		return true;
	}

	public static void setPartnerName(String name) {
		prefs.edit().putString(KEY_PARTNER_NAME, name).apply();
	}

	/**
	 * Falls back to the app name when no partner name has been stored.
	 */
	public static String getPartnerName() {
		return prefs.getString(KEY_PARTNER_NAME, appContext.getString(R.string.app_name));
	}
}
