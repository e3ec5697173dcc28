package com.squareup.systempermissions

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.app.ActivityCompat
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

  /** Denied, but Android would still show the prompt (the seller has not said "never ask"). */
  fun hasSelectivelyDenied(activity: Activity): Boolean =
    permissionNames.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

  /** Asks Android for the permission; the answer comes to the activity with this request code. */
  fun requestPermission(activity: Activity, requestCode: Int) {
    ActivityCompat.requestPermissions(activity, arrayOf(*permissionNames), requestCode)
  }

  companion object {
    /** The permission that holds this Android permission. */
    @JvmStatic fun fromPermissionName(permissionName: String): SystemPermission =
      values().first { permissionName in it.permissionNames }

    /** The names of the permissions granted to this context. */
    @JvmStatic fun allGrantedNames(context: Context): List<String> =
      values().filter { it.hasPermission(context) }.map { it.name }

    @JvmStatic fun isGranted(context: Context, permissionName: String): Boolean =
      ContextCompat.checkSelfPermission(context, permissionName) == PERMISSION_GRANTED
  }
}
