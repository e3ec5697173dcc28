/*
 * Wraps a one-argument Kotlin lambda as an untyped RxJava Func1.
 */
package com.squareup.tenderpayment

import rx.functions.Func1

internal class Function1Func1(private val function: (Any?) -> Any?) : Func1<Any?, Any?> {
  override fun call(p1: Any?) = function(p1)
}
