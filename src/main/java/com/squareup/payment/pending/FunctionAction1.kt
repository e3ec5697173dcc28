package com.squareup.payment.pending

import rx.functions.Action1

// Adapts a Kotlin function to rx's Action1.
internal class FunctionAction1(private val function: (Any?) -> Unit) : Action1<Any?> {
  /**
   * Passes the value through unchanged, so a null emission reaches the wrapped function as null.
   */
  override fun call(p1: Any?) {
    function(p1)
  }
}
