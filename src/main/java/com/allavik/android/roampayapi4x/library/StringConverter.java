package com.allavik.android.roampayapi4x.library;

import android.util.Base64;

/**
 * Base64 conversions of key and field bytes exchanged with the provision host.
 */
public class StringConverter {

	public static byte[] base64StringToByteArray(byte[] base64) {
		return Base64.decode(base64, Base64.NO_WRAP);
	}

	public static String stringToBase64String(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
