/*
 * Wraps a Kotlin Function1 returning Boolean as an RxJava Predicate and returns its answer
 * unchanged.
 */
package com.squareup.tutorialv2

import io.reactivex.functions.Predicate

internal class Function1AsPredicate<T>(
  private val function: Function1<T, Boolean>
) : Predicate<T> {
  override fun test(t: T): Boolean {
    return function.invoke(t)
  }
}
