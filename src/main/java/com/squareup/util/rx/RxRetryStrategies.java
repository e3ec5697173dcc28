package com.squareup.util.rx;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

public final class RxRetryStrategies {

  /** Retry {@code maxRetryCount} times, using exponential backoff starting at {@code initialMs}. */
  public static Func1<Observable<? extends Throwable>, Observable<Unit>>
      exponentialBackoffThenError(
          int maxRetryCount,
          long initialMs,
          TimeUnit unit,
          Scheduler scheduler) {

    // For a given retry count (first, second, ...), the multiplier is 2^count - 1.
    Func1<Integer, Long> exponentByRetryCount = r -> (long) Math.pow(2, r) - 1;

    // The delays are in the given unit, even though the parameter name says milliseconds.
    return customBackoffThenError(
        maxRetryCount, unit, scheduler, r -> exponentByRetryCount.call(r) * initialMs);
  }

  /** Retry {@code maxRetryCount} times, with a constant backoff period of {@code periodMs}. */
  public static Func1<Observable<? extends Throwable>, Observable<Unit>> noBackoffThenError(
      int maxRetryCount,
      long periodMs,
      TimeUnit unit,
      Scheduler scheduler) {
    return customBackoffThenError(maxRetryCount, unit, scheduler, r -> periodMs);
  }

  /**
   * Generalize the general logic for retrying with some backoff strategy.
   *
   * <p>For the n-th error (n from 1 to {@code maxRetryCount}), waits for the period returned by
   * {@code backoffPeriod} for n and then retries; the next error is propagated.
   */
  private static Func1<Observable<? extends Throwable>, Observable<Unit>> customBackoffThenError(
      int maxRetryCount,
      TimeUnit unit,
      Scheduler scheduler,
      Func1<Integer, Long> backoffPeriod) {
    // Each error emitted here becomes a timer, and its completion tells retryWhen to resubscribe;
    // the error after the last retry ends the sequence.
    return errorSequence ->
        errorSequence
            .compose(retryCountThenError(maxRetryCount))
            .flatMap(retryCount -> Observable.timer(backoffPeriod.call(retryCount), unit, scheduler))
            .map(i -> Unit.INSTANCE);
  }

  /** Retry {@code maxRetryCount} times, and then throw afterwards. */
  static Observable.Transformer<Throwable, Integer> retryCountThenError(final int maxRetryCount) {
    // The range has maxRetryCount + 1 slots, so the extra error pairs with the last slot and is
    // rethrown. With maxRetryCount 2, errors map to 1, 2, then the third error propagates.
    return errorSequence -> errorSequence
        .zipWith(
            Observable.range(1, maxRetryCount + 1),
            (e, retryCount) -> retryCount <= maxRetryCount
                ? Observable.just(retryCount)
                : Observable.<Integer>error(e))
        .flatMap(x -> x);
  }
}
