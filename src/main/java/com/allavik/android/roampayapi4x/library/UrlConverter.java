/*
 * Tags are kept in a LinkedHashMap and getUrlString form-encodes them as key=value pairs joined by
 * "&". getUrlReturnData parses such a string back into an ordered map, decoding each side.
 */
package com.allavik.android.roampayapi4x.library;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tag/value data in URL query form ("DF48=CreditSale&DF24=1.00"), the format of every request
 * and response exchanged with the provision host. Tags keep the order they were added in.
 */
public class UrlConverter {
	private static final String CHARSET = "UTF-8";
	/**
	 * Adding a tag again replaces its value but keeps its first position.
	 */
	private LinkedHashMap<String, String> urlHashData = new LinkedHashMap<String, String>();

	public UrlConverter() {
	}

	public void hashUrlData(String key, String value) {
		urlHashData.put(key, value);
	}

	public void hashUrlData(HashMap<String, String> data) {
		urlHashData.putAll(data);
	}

	public void removeHashUrlData(String key) {
		urlHashData.remove(key);
	}

	public Map<String, String> getUrlHashData() {
		// The live map is returned, so changes to it show in getUrlString.
		return urlHashData;
	}

	/** Tags with a null value are left out. */
	public String getUrlString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : urlHashData.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Form encoding escapes "&" and "=", so values may hold them: "1 & 2" becomes
			// "1+%26+2".
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	public static LinkedHashMap<String, String> getUrlReturnData(String urlString) {
		LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
		if (urlString == null || urlString.length() == 0) {
			return result;
		}
		// Pairs with no "=" or an empty key are skipped; "a=" gives an empty value, and a repeated
		// key keeps the last value.
		for (String pair : urlString.split("&")) {
			int idx = pair.indexOf('=');
			if (idx > 0) {
				result.put(decode(pair.substring(0, idx)), decode(pair.substring(idx + 1)));
			}
		}
		return result;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
