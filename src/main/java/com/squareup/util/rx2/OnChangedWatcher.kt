package com.squareup.util.rx2

import android.text.Editable
import com.squareup.debounce.DebouncedTextWatcher
import io.reactivex.ObservableEmitter

/**
 * [TextWatcher] that emits an empty item when text changes.
 *
 * Only reacts when text changes _after_ the listener has been attached.
 */
internal class OnChangedWatcher(
  private val emitter: ObservableEmitter<Unit>
) : DebouncedTextWatcher() {
  /**
   * Debouncing comes from the base class; each accepted change emits one Unit and never completes
   * the stream.
   */
  override fun doAfterTextChanged(s: Editable) = Unit.also { emitter.onNext(Unit) }
}
