/*
 * Wraps a Kotlin Function1 as an RxJava Function and returns the wrapped function's result as is.
 */
package com.squareup.tutorialv2

import io.reactivex.functions.Function

internal class Function1AsFunction<T, R>(
  private val function: Function1<T, R>
) : Function<T, R> {
  override fun apply(t: T): R {
    return function.invoke(t)
  }
}
