package com.squareup.ui.main

import com.squareup.systempermissions.SystemPermission

/** The permissions the main activity needs before it shows the app, most important first. */
object MainActivityPrimaryPermissions {
  @JvmField
  val PRIMARY_SYSTEM_PERMISSIONS =
    arrayOf(SystemPermission.LOCATION, SystemPermission.PHONE, SystemPermission.STORAGE)
}
