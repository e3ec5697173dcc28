package com.squareup.http.interceptor

import android.net.wifi.WifiManager
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject

/**
 * Provides the MAC address associated with the current wifi or "unavailable".
 *
 * @property macAddress wifi address formatted as a string, null, or "unavailable"
 */
@SingleIn(AppScope::class)
class MacAddressProvider @Inject constructor(private val wifiManager: WifiManager) {

  val macAddress by lazy {
    // connectionInfo can be null in practice despite its declared type, so the safe call stays; a
    // null result is cached as null.
    @Suppress("UNNECESSARY_SAFE_CALL")
    try {
      // Reading this without the needed permission throws SecurityException, which is turned into
      // "unavailable"; the result is computed once.
      wifiManager.connectionInfo?.macAddress
    } catch (e: SecurityException) {
      "unavailable"
    }
  }
}
