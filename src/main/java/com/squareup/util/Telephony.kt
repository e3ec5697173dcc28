package com.squareup.util

import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import javax.inject.Inject

/** What the phone radio says about the mobile network, as sent in request headers. */
class Telephony @Inject constructor(private val telephonyManager: TelephonyManager) {
  /** The mobile network's generation ("LTE", "HSPA", ...), or "UNKNOWN" when it can't be read. */
  @SuppressLint("MissingPermission")
  fun getNetworkType(): String {
    val type = try {
      @Suppress("DEPRECATION") telephonyManager.networkType
    } catch (e: SecurityException) {
      TelephonyManager.NETWORK_TYPE_UNKNOWN
    }
    return when (type) {
      TelephonyManager.NETWORK_TYPE_GPRS -> "GPRS"
      TelephonyManager.NETWORK_TYPE_EDGE -> "EDGE"
      TelephonyManager.NETWORK_TYPE_UMTS -> "UMTS"
      TelephonyManager.NETWORK_TYPE_HSDPA,
      TelephonyManager.NETWORK_TYPE_HSUPA,
      TelephonyManager.NETWORK_TYPE_HSPA,
      TelephonyManager.NETWORK_TYPE_HSPAP -> "HSPA"
      TelephonyManager.NETWORK_TYPE_LTE -> "LTE"
      TelephonyManager.NETWORK_TYPE_NR -> "NR"
      else -> "UNKNOWN"
    }
  }
}
