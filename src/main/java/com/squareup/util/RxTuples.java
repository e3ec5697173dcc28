package com.squareup.util;

import com.squareup.util.tuple.Quartet;
import com.squareup.util.tuple.Quintuple;
import com.squareup.util.tuple.Sextuple;
import com.squareup.util.tuple.Triplet;

import kotlin.Pair;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action3;
import rx.functions.Action4;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.functions.Func5;
import rx.functions.Func6;

public final class RxTuples {
  public static <A, B> Action1<Pair<A, B>> expandPair(final Action2<A, B> handler) {
    // Adapts a two-argument handler to a stream of Pairs, for example after combining two
    // observables into a Pair.
    return pair -> handler.call(pair.getFirst(), pair.getSecond());
  }

  public static <A, B, C> Action1<Triplet<A, B, C>> expandTriplet(final Action3<A, B, C> handler) {
    return triplet -> handler.call(triplet.first, triplet.second, triplet.third);
  }

  public static <A, B, C, D> Action1<Quartet<A, B, C, D>> expandQuartet(
      final Action4<A, B, C, D> handler) {
    return quartet -> handler.call(quartet.first, quartet.second, quartet.third,
        quartet.fourth);
  }

  public static <A, B, R> Func1<Pair<A, B>, R> expandPairForFunc(
      final Func2<A, B, R> mapper) {
    return pair -> mapper.call(pair.getFirst(), pair.getSecond());
  }

  public static <A, B, C, R> Func1<Triplet<A, B, C>, R> expandTripletForFunc(
      final Func3<A, B, C, R> mapper) {
    return triplet -> mapper.call(triplet.first, triplet.second, triplet.third);
  }

  public static <A, B, C, D, R> Func1<Quartet<A, B, C, D>, R> expandQuartetForFunc(
      final Func4<A, B, C, D, R> mapper) {
    return quartet -> mapper.call(quartet.first, quartet.second, quartet.third,
        quartet.fourth);
  }

  public static <A, B> Func2<A, B, Pair<A, B>> toPair() {
    // Lambda used because kotlin.Pair is a Kotlin class. The tuple types below take a constructor
    // reference instead.
    return (a, b) -> new Pair<>(a, b);
  }

  public static <A, B, C> Func3<A, B, C, Triplet<A, B, C>> toTriplet() {
    return Triplet::new;
  }

  /**
   * Takes a single value and a {@link Pair}. Transforms them into a {@link Triplet} with
   * the single value first.
   */
  public static <A, B, C> Func2<C, Pair<A, B>, Triplet<C, A, B>> toTripletFromSingle() {
    // The single value goes first: (c, (a, b)) becomes (c, a, b).
    return (c, pair) -> new Triplet<>(c, pair.getFirst(), pair.getSecond());
  }

  /**
   * Takes a pair of values and a third value. Transforms them into a {@link Triplet} keeping the
   * pair's values in their current order.
   */
  public static <A, B, C> Func2<Pair<A, B>, C, Triplet<A, B, C>> toTripletFromPair() {
    // The pair's values come first: ((a, b), c) becomes (a, b, c).
    return (pair, c) -> new Triplet<>(pair.getFirst(), pair.getSecond(), c);
  }

  public static <A, B, C, D> Func4<A, B, C, D, Quartet<A, B, C, D>> toQuartet() {
    return Quartet::new;
  }

  /**
   * Takes a single value and a {@link Triplet}. Transforms them into a {@link
   * Quartet} with the single value first.
   */
  public static <A, B, C, D> Func2<D, Triplet<A, B, C>, Quartet<D, A, B, C>> toQuartetFromSingle() {
    // The single value goes first: (d, (a, b, c)) becomes (d, a, b, c).
    return (d, triplet) -> new Quartet<>(d, triplet.first, triplet.second, triplet.third);
  }

  public static <A, B, C, D, E> Func5<A, B, C, D, E, Quintuple<A, B, C, D, E>> toQuintuple() {
    return Quintuple::new;
  }

  public static <A, B, C, D, E, F>
  Func6<A, B, C, D, E, F, Sextuple<A, B, C, D, E, F>> toSextuple() {
    return Sextuple::new;
  }

  /**
   * Returns a {@link Func1} that pairs each incoming value with {@code item} as the second
   * element.
   */
  public static <F, S> Func1<F, Pair<F, S>> pairWithSecond(S item) {
    // Every emitted pair shares the same item instance as its second element.
    return (F f) -> new Pair<>(f, item);
  }

  /**
   * Returns a new {@link Func1}, which takes a {@link Pair} and maps the {@code second}
   * item in the {@link Pair} into the type {@code S2}.
   */
  public static <F, S, S2> Func1<Pair<F, S>, Pair<F, S2>> mapSecond(Func1<S, S2> f) {
    // The first element is passed through unchanged. Only the second element goes through f.
    return p -> new Pair<>(p.getFirst(), f.call(p.getSecond()));
  }

  private RxTuples() {
    // Blocks instantiation, including through reflection.
    throw new AssertionError();
  }
}
