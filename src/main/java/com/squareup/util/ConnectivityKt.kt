/*
 * Returns the active network's type name lowercased in Locale.US, or null when no network is
 * active.
 */
@file:JvmName("ConnectivityKt")

package com.squareup.util

import android.net.ConnectivityManager
import java.util.Locale

fun ConnectivityManager.provideNetworkConnectivity(): String? {
  val networkType = activeNetworkInfo ?: return null
  return networkType.typeName?.toLowerCase(Locale.US)
}
