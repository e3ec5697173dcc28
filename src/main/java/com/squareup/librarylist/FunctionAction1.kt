package com.squareup.librarylist

import rx.functions.Action1

/**
 * Adapts a Kotlin function to an RxJava [Action1].
 */
internal class FunctionAction1(private val function: (Any?) -> Any?) : Action1<Any?> {
  /**
   * The return value of the wrapped function is discarded, since Action1.call returns nothing.
   */
  override fun call(arg1: Any?) {
    function.invoke(arg1)
  }
}
