/*
 * Wraps a six-argument Kotlin lambda as an untyped RxJava Func6, passing the arguments through in
 * their given order.
 */
package com.squareup.tenderpayment

import rx.functions.Func6

internal class Function6Func6(
  private val function: (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
) : Func6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
  override fun call(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?) =
    function(p1, p2, p3, p4, p5, p6)
}
