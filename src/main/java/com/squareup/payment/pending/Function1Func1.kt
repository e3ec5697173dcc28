package com.squareup.payment.pending

import rx.functions.Func1

// Adapts a Kotlin function to rx's Func1.
internal class Function1Func1(private val function: (Any?) -> Any?) : Func1<Any?, Any?> {
  /**
   * Returns whatever the wrapped function returns, including null.
   */
  override fun call(p1: Any?) = function(p1)
}
