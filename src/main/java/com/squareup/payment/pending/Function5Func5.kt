package com.squareup.payment.pending

import rx.functions.Func5

// Adapts a Kotlin function to rx's Func5.
internal class Function5Func5(
  private val function: (Any?, Any?, Any?, Any?, Any?) -> Any?
) : Func5<Any?, Any?, Any?, Any?, Any?, Any?> {
  /**
   * Arguments keep their order; swapping any two would hand the wrapped function mismatched values
   * with no type error, since all are Any?.
   */
  override fun call(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?) = function(p1, p2, p3, p4, p5)
}
