package com.squareup.util

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager

/** Asks the package manager for the activities that would take the intent. */
class DefaultIntentAvailabilityManager(
  private val context: Application
) : IntentAvailabilityManager {
  override fun isAvailable(intent: Intent): Boolean =
    context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
}
