package com.allavik.android.roampayapi4x.library;

/**
 * Parameters the library sets itself, not the merchant.
 */
public class RoamPayApiInternalParams {

	/** Internal actions sent in DF48 to the provision host. */
	public enum RoamPayApiInternalAction {
		InitiateSession,
		InitiateUserSetting,
		DownloadSettings
	}
}
