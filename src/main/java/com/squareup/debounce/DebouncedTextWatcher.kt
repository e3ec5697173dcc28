package com.squareup.debounce

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that reports a burst of changes made in one pass of the main thread (a paste, a
 * text set in code) once, after the burst, with the text as it then stands.
 */
abstract class DebouncedTextWatcher : TextWatcher {
  private val handler by lazy { Handler(Looper.getMainLooper()) }
  private var latest: Editable? = null
  private val report = Runnable {
    val s = latest
    latest = null
    if (s != null) doAfterTextChanged(s)
  }

  override fun beforeTextChanged(
    s: CharSequence,
    start: Int,
    count: Int,
    after: Int
  ) = Unit

  override fun onTextChanged(
    s: CharSequence,
    start: Int,
    before: Int,
    count: Int
  ) = Unit

  final override fun afterTextChanged(s: Editable) {
    if (latest == null) handler.post(report)
    latest = s
  }

  abstract fun doAfterTextChanged(s: Editable)
}
