package com.squareup.systempermissions

import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat

/** The runtime permissions the app asks for; each is granted when all of its Android permissions are. */
enum class SystemPermission(private vararg val permissionNames: String) {
  CONTACTS(permission.READ_CONTACTS),
  LOCATION(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION),
  MICROPHONE(permission.RECORD_AUDIO),
  PHONE(permission.READ_PHONE_STATE),
  STORAGE(permission.WRITE_EXTERNAL_STORAGE);

  /** The first (main) Android permission of this one. */
  @JvmField val permissionName: String = permissionNames[0]

  fun hasPermission(context: Context): Boolean =
    permissionNames.all { isGranted(context, it) }

  companion object {
    @JvmStatic fun isGranted(context: Context, permissionName: String): Boolean =
      ContextCompat.checkSelfPermission(context, permissionName) == PERMISSION_GRANTED
  }
}
