/*
 * Abstracts asking whether a given system permission is held, for a context.
 */
package com.squareup.systempermissions

import android.content.Context

interface SystemPermissionsChecker {
  fun hasPermission(
    permission: SystemPermission,
    context: Context
  ): Boolean
}
