package com.squareup.debounce

import android.view.View

/** Debounced forms of plain listeners, for callers that hold a lambda rather than a subclass. */
object Debouncers {
  /** True if an action that [view] triggered may run now (see [Debouncing.attempt]). */
  @JvmStatic fun attemptPerform(@Suppress("UNUSED_PARAMETER") view: View): Boolean = Debouncing.attempt()

  @JvmStatic fun debounce(listener: View.OnClickListener): View.OnClickListener =
    View.OnClickListener { view -> if (Debouncing.attempt()) listener.onClick(view) }

  @JvmStatic fun debounceRunnable(runnable: Runnable): DebouncedOnClickListener =
    object : DebouncedOnClickListener() {
      override fun doClick(view: View) = runnable.run()
    }
}
