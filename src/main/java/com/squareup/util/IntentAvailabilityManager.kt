package com.squareup.util

import android.content.Intent

/** Tells whether some app on the device can handle an intent. */
interface IntentAvailabilityManager {
  fun isAvailable(intent: Intent): Boolean
}
