/*
 * Adapts between multi-argument RxJava callbacks and tuple values. The expand functions wrap a
 * callback that takes separate arguments into a Consumer or Function that takes a Pair, Triplet or
 * Quartet and destructures it. The to functions go the other way: they build combiners that pack
 * their arguments into a tuple. A stream combined into a tuple by a to function can then be
 * handled downstream by an expanded callback.
 */
package com.squareup.util

import com.squareup.util.tuple.Quartet
import com.squareup.util.tuple.Triplet

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4

/** A collection of helper functions for Tuples in RxJava */
object Rx2Tuples {
  // Expand a unary operation taking a pair as input to expose the component fields
  // as a typed list of parameters.

  @JvmStatic
  fun <A, B> BiConsumer<A, B>.expandPair() = Consumer<Pair<A, B>> { (a, b) ->
    this.accept(a, b)
  }

  @JvmStatic
  fun <A, B, C> Function3<A, B, C, Unit>.expandTriplet() = Consumer<Triplet<A, B, C>> { (a, b, c) ->
    this.apply(a, b, c)
  }

  @JvmStatic
  fun <A, B, C, D> Function4<A, B, C, D, Unit>.expandQuartet() = Consumer<Quartet<A, B, C, D>> { (a, b, c, d) ->
    this.apply(a, b, c, d)
  }

  /**
   * The receiver here is a plain Kotlin lambda, not an RxJava BiFunction.
   */
  @JvmStatic
  fun <A, B, R> ((A, B) -> R).expandPairForFunc() = Function<Pair<A, B>, R> { (a, b) ->
    this.invoke(a, b)
  }

  @JvmStatic
  fun <A, B, C, R> Function3<A, B, C, R>.expandTripletForFunc() = Function<Triplet<A, B, C>, R> { (a, b, c) ->
    this.apply(a, b, c)
  }

  @JvmStatic
  fun <A, B, C, D, R> Function4<A, B, C, D, R>.expandQuartetForFunc() = Function<Quartet<A, B, C, D>, R> { (a, b, c, d) ->
    this.apply(a, b, c, d)
  }

  @JvmStatic
  fun <A : Any, B : Any> toPair() = BiFunction { first: A, second: B -> Pair(first, second) }

  @JvmStatic
  fun <A : Any, B : Any, C : Any> toTriplet() = Function3 { first: A, second: B, third: C -> Triplet(first, second, third) }

  /**
   * The lone value goes first: t = 1 with the pair ("a", "b") gives Triplet(1, "a", "b").
   */
  @JvmStatic
  fun <A, B, C : Any> toTripletFromSingle() = BiFunction { t: C, (a, b): Pair<A, B> -> Triplet(t, a, b) }

  /**
   * This is the mirror of toTripletFromSingle: the pair ("a", "b") with t = 1 gives Triplet("a",
   * "b", 1).
   */
  @JvmStatic
  fun <A, B, C : Any> toTripletFromPair() = BiFunction { (a, b): Pair<A, B>, t: C -> Triplet(a, b, t) }

  @JvmStatic
  fun <A : Any, B : Any, C : Any, D : Any> toQuartet() = Function4 { first: A, second: B, third: C, fourth: D -> Quartet(first, second, third, fourth) }

  /**
   * The lone value leads the quartet, followed by the triplet's three components in order.
   */
  @JvmStatic
  fun <A, B, C, D : Any> toQuartetFromSingle() = BiFunction { t: D, (a, b, c): Triplet<A, B, C> -> Quartet(t, a, b, c) }

  /**
   * The same second value is attached to every item: pairWithSecond(5) maps "a" to Pair("a", 5).
   */
  @JvmStatic
  fun <F : Any, S : Any> pairWithSecond(second: S) = Function<F, Pair<F, S>> { it to second }

  /**
   * Only the second component is transformed and the first is passed through untouched, so with a
   * length function Pair(1, "xy") becomes Pair(1, 2).
   */
  @JvmStatic
  fun <F, S, S2 : Any> Function<S, S2>.mapSecond() = Function<Pair<F, S>, Pair<F, S2>> { (first, second) -> first to apply(second) }
}
