package com.squareup.noho

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.View
import androidx.annotation.LayoutRes
import com.squareup.sdk.reader.api.R

/** Associate this context with a configuration that represents night mode. */
fun Context.nightMode(): Context {
  val configuration = Configuration()
  configuration.uiMode = Configuration.UI_MODE_NIGHT_YES
  // Only uiMode is overridden on this context; the theme of this context still applies.
  return createConfigurationContext(configuration)
}

/** Same as [nightMode] but based on the Noho theme. */
fun Context.nohoNightMode(): Context {
  val context = ContextThemeWrapper(this, R.style.Theme_Noho)
  val configuration = Configuration()
  configuration.uiMode = Configuration.UI_MODE_NIGHT_YES
  // Must happen before the wrapper's resources are first used, or applyOverrideConfiguration
  // throws.
  context.applyOverrideConfiguration(configuration)
  return context
}

/** Inflate the layout at [layoutId] in night mode, using this view's context. */
fun View.inflateViewInNightMode(@LayoutRes layoutId: Int): View {
  val nightyNight = context.nohoNightMode()
  // Inflated with no parent, so the root's layout params are dropped.
  return View.inflate(nightyNight, layoutId, null)
}
