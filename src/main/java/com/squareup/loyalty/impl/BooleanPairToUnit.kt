/*
 * An RxJava mapping function that ignores any pair of booleans and always returns Unit.
 */
package com.squareup.loyalty.impl

import io.reactivex.functions.Function
import kotlin.Pair

internal object BooleanPairToUnit :
    Function<Pair<Boolean, Boolean>, Unit> {
  override fun apply(it: Pair<Boolean, Boolean>) = Unit
}
