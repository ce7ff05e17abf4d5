package com.fenterel.nen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.fenterel.base.core.BaseLibrary;
import com.fenterel.base.utils.CipherUtils;
import com.fenterel.base.utils.DeviceUtils;
import com.fenterel.base.utils.ParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * An utils class Holding information about the app.
 */
public class AppInfo {
	
	/**
	 * The SDK's version.
	 */
	private static final String SDK_VERSION = "1.3.0.79";

	/**
	 * Set by init. Before init, getContext and getPackageName return null, and getPrefs in
	 * BusManager cannot work.
	 */
	private static Context context;
	
	private static boolean debugMode = false;
	
	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode) {
		AppInfo.debugMode = debugMode;
	}

	/**
	 * Get the SDK's version.
	 */
	public static String getSdkVersion() {
		return SDK_VERSION;
	}
	
	private static String partnerId;

	public static String getPartnerId() {
		return partnerId;
	}
	
	public static String getDeviceId() {
		return CipherUtils.getSdsSdkSecurityKey();
	}
	
	public static void setPartnerId(String partnerId) {
		AppInfo.partnerId = partnerId;
	}
	
	private static String sdkKey;

	/** 获取SDK key */
	public static String getSdkKey() {
		return sdkKey;
	}
	
	public static void setSdkKey(String sdkKey) {
		AppInfo.sdkKey = sdkKey;
	}
	
	public static String getDeviceModel() {
		return DeviceUtils.getModel();
	}
	
	/**
	 * Init the app info utils with context (it keeps the application context).
	 * @param context
	 */
	public static void init(Context context) {
		// The application context is kept so this static field holds no Activity.
		AppInfo.context = context.getApplicationContext();
		BaseLibrary.init(context);
		// Must follow the assignment above, because loadPackageInfo reads context.
		loadPackageInfo();
	}
	
	public static Context getContext() {
		return context;
	}
	
	/**
	 * Return the host app's package name, same as the result calling {@link android.content.Context#getPackageName()}. 
	 */
	public static String getPackageName() {
		return packageName;
	}
	
	/**
	 * Return the host app's version code, same as the result calling {@link android.content.pm.PackageInfo#versionCode}. 
	 */
	public static int getVersionCode() {
		return versionCode;
	}

	/**
	 * Return the host app's version name, same as the result calling {@link android.content.pm.PackageInfo#versionName}. 
	 */
	public static String getVersionName() {
		return versionName;
	}
	
	/**
	 * True when the device has an NFC adapter, whether or not it is switched on.
	 */
	public static boolean isNfcSupported() {
		return NfcAdapter.getDefaultAdapter(context) != null;
	}
	
	public static boolean isNfcEnabled() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		// A missing adapter counts as disabled.
		return adapter != null && adapter.isEnabled();
	}
	
	public static String getPlaceholderToken() {
		return null;
	}
	
	public static String getPlaceholderSecret() {
		return null;
	}
	
	private static List<NameValuePair> commonHeaders;
	
	/**
	 * Built once and cached, so later changes to the partner id, debug mode or package info are
	 * not reflected. Calling this before init or setPartnerId caches whatever those getters return
	 * at that moment.
	 */
	public static List<NameValuePair> getCommonHeaders() {
		if (commonHeaders == null) {
			ParamsBuilder headerBuilder = new ParamsBuilder();
			headerBuilder.put("Raikou-Partner-Id", getPartnerId());
			headerBuilder.put("Raikou-Sdk-Version", getSdkVersion());
			headerBuilder.put("Raikou-Host-Package-Name", getPackageName());
			headerBuilder.put("Raikou-Host-Version-Code", String.valueOf(getVersionCode()));
			headerBuilder.put("Raikou-Host-Version-Name", getVersionName());
			headerBuilder.put("Raikou-Debug-Mode", String.valueOf(isDebugMode()));
			commonHeaders = headerBuilder.toNameValuePairs();
		}
		return commonHeaders;
	}
	
	private static String packageName;
	private static int versionCode;
	private static String versionName;
	
	private synchronized static void loadPackageInfo() {
		try {
			packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
