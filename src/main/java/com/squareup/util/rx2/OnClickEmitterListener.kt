package com.squareup.util.rx2

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener
import io.reactivex.ObservableEmitter

/**
 * [OnClickListener] that emits an item when [doClick] is called.
 *
 * Does not dispose the emitter when [doClick] is called.
 */
internal class OnClickEmitterListener(
  private val emitter: ObservableEmitter<Unit>
) : DebouncedOnClickListener() {
  /**
   * Emits per accepted click, with throttling handled by the base class; the stream stays open.
   */
  override fun doClick(view: View) = Unit.also { emitter.onNext(Unit) }
}
