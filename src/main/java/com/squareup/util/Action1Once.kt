package com.squareup.util

import rx.functions.Action1
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An [RxJava Action][Action1] that is only ever called once.
 */
abstract class Action1Once<T> : Action1<T> {
  /**
   * One flag covers both running and cancelling, so whichever comes first wins and the other
   * becomes a no-op.
   */
  private val ranOrCanceled: AtomicBoolean = AtomicBoolean(false)

  override fun call(t: T) {
    // compareAndSet makes concurrent calls race safely; only one caller ever reaches callOnce.
    if (ranOrCanceled.compareAndSet(false, true)) {
      callOnce(t)
    }
  }

  /** Prevents [callOnce] from running; calls [onCancel] if neither had happened yet. */
  fun cancel() {
    if (ranOrCanceled.compareAndSet(false, true)) {
      onCancel()
    }
  }

  /** Called the first time [Action1.call] is called, unless [cancel] was called before. */
  protected abstract fun callOnce(value: T)

  protected open fun onCancel() {}
}
