package com.squareup.payment.pending

import rx.functions.Func2

// Adapts a Kotlin function to rx's Func2.
internal class Function2Func2(private val function: (Any?, Any?) -> Any?) : Func2<Any?, Any?, Any?> {
  /**
   * Arguments keep their order, so p1 and p2 map to the wrapped function's first and second
   * parameters.
   */
  override fun call(p1: Any?, p2: Any?) = function(p1, p2)
}
