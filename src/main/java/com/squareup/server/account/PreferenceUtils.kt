/*
 * Holds one shared Preferences object, built empty and with its defaults populated.
 */
package com.squareup.server.account

import com.squareup.server.account.protos.Preferences

object PreferenceUtils {
	@JvmField
	val EMPTY_PREFERENCES = Preferences.Builder().build().populateDefaults()
}
