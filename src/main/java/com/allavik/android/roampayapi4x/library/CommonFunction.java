package com.allavik.android.roampayapi4x.library;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * State and helpers shared by the library's requests: the login flag, the settings downloaded
 * from the provision host, the database of the current user and the crypto in use.
 */
public class CommonFunction {
	private static final String TAG = "RoamPayApi";

	/** 3DES key shared with the provision host; protects requests until the host has issued the session key (DF80). */
	public static final byte[] GLOBAL_DES3_KEY = {
		0x52, 0x50, 0x34, 0x30, 0x2d, 0x44, 0x45, 0x53,
		0x33, 0x2d, 0x4b, 0x65, 0x79, 0x2d, 0x31, 0x32,
		0x37, 0x2e, 0x31, 0x35, 0x2a, 0x4e, 0x43, 0x53 };

	/** Date and time of a request (DF85). */
	public static final SimpleDateFormat dateFormatYymmdd = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);

	/** Provision host used when the caller gives no activation URL. */
	private static final String PROVISION_URL = "https://paymentgateway.example/roampayapi4x";

	public static boolean isLogin = false;

	private static String databasePath;
	private static Crypto crypto;
	private static Map<String, String> downloadSetting = new HashMap<String, String>();

	public static String errorResponseCodeString(String apiCode, String code) {
		UrlConverter uc = new UrlConverter();
		if (apiCode != null) {
			uc.hashUrlData("DF48", apiCode);
		}
		uc.hashUrlData("DF39", code);
		return uc.getUrlString();
	}

	public static void log(String tag, String message) {
		Log.d(TAG, tag + ": " + message);
	}

	public static void setDatabasePath(String path) {
		databasePath = path;
	}

	public static String getDatabasePath() {
		return databasePath;
	}

	public static Crypto setCrypto(Crypto parCrypto) {
		crypto = parCrypto;
		return crypto;
	}

	public static void setDownloadSetting(Map<String, String> setting) {
		downloadSetting = new HashMap<String, String>(setting);
	}

	public static Map<String, String> getDownloadSetting() {
		return downloadSetting;
	}

	public static void putDownloadSetting(String key, String value) {
		downloadSetting.put(key, value);
	}

	public static void resetDownloadSetting() {
		downloadSetting = new HashMap<String, String>();
	}

	public static HashMap<String, String> returnHashMapData(LinkedHashMap<String, String> data) {
		return new HashMap<String, String>(data);
	}

	public static String getProvisionUrl() {
		return PROVISION_URL;
	}
}
