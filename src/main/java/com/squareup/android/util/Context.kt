/*
 * Extension properties that read device identifiers and the current locale from a Context.
 */
package com.squareup.android.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.PermissionChecker
import java.util.Locale

@get:SuppressLint("HardwareIds")
val Context.androidId: String?
  get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

@get:SuppressLint("HardwareIds", "MissingPermission")
val Context.androidSerial: String?
  get() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On API 26 and later, the serial is read only when READ_PHONE_STATE is granted. Otherwise a
      // fixed placeholder string is returned and getSerial is never called.
      if (PermissionChecker.checkSelfPermission(
          this,
          Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
      ) {
        Build.getSerial()
      } else "NO-PHONE-ACCESS"
    } else Build.SERIAL

/**
 * Reads the configuration's single primary locale field.
 */
val Context.locale: Locale
  get() = resources.configuration.locale
