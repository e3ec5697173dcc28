@file:JvmName("Contexts")

package com.squareup.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Reified overload so callers can write startForegroundService<MyService>() instead of passing a
 * Class.
 */
inline fun <reified T: Any> Context.startForegroundService() {
  startForegroundService(T::class.java)
}

fun Context.startForegroundService(cls: Class<*>) {
  // ContextCompat picks the right start call for the running API level.
  ContextCompat.startForegroundService(this, Intent(this, cls))
}

/**
 * Retrieve the activity hosting an arbitrary [Context], assuming there is one.
 * For example: when a [android.view.ContextThemeWrapper] decorates an [Activity].
 */
val Context.activity: Activity? get() {
  // Walks the ContextWrapper chain outward until an Activity, the Application, or a non-wrapper
  // context is reached.
  var context: Context? = this
  while (true) {
    when (context) {
      is Application -> return null
      is Activity -> return context
      is ContextWrapper -> {
        val nextContext = context.baseContext
        // Stops a wrapper whose base context points back at the starting context from looping
        // forever.
        if (nextContext === this) return null
        context = nextContext
      }
      else -> return null
    }
  }
}
