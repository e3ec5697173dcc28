package com.squareup.noho

import android.content.Context

/** A drawable inflated from XML that needs the application context (handed over by getCustomDrawable). */
interface NeedsApplicationContext {
  var applicationContext: Context
}
