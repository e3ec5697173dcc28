/*
 * Wraps a Kotlin function returning Unit so it can serve as an RxJava Consumer.
 */
package com.squareup.tutorialv2

import io.reactivex.functions.Consumer

internal class Function1AsConsumer<T>(
  private val function: Function1<T, Unit>
) : Consumer<T> {
  override fun accept(t: T) {
    function.invoke(t)
  }
}
