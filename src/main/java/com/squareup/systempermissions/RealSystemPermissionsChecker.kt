/*
 * Answers permission checks by delegating straight to the permission's own hasPermission with the
 * given context.
 */
package com.squareup.systempermissions

import android.content.Context

import javax.inject.Inject

class RealSystemPermissionsChecker @Inject constructor() : SystemPermissionsChecker {
  override fun hasPermission(
    permission: SystemPermission,
    context: Context
  ) = permission.hasPermission(context)
}
