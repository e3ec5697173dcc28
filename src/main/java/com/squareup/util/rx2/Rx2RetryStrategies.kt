/*
 * Builds retry handlers in the function shape that RxJava 2's retryWhen accepts, for both
 * Observable and Flowable. Each error is numbered by retryCountThenError or
 * retryCountThenErrorFlowable, and the private custom builders turn each number into a timer whose
 * delay comes from a backoff function. A tick from that timer is emitted as Unit, which asks for
 * another attempt. An error that is past the limit or not retryable is passed on instead, which
 * ends the retries.
 */
package com.squareup.util.rx2

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.pow

object Rx2RetryStrategies {
  // delay * 1 -> delay * 3 -> delay * 7 ...
  @JvmStatic
  @JvmOverloads
  fun exponentialBackoffThenError(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Observable<out Throwable>, Observable<Unit>> =
      customBackoffThenError(numberOfRetries, unit, scheduler, isRetryableError) {
        // With delay 100 and the count starting at 1, retries one to three wait 100, 300 and 700
        // units.
        delay * (2.0.pow(it).toLong() - 1)
      }

  /**
   * Every retry waits the same delay, whatever its count.
   */
  fun noBackoffThenError(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Observable<out Throwable>, Observable<Unit>> =
      customBackoffThenError(numberOfRetries, unit, scheduler, isRetryableError) { delay }

  private fun customBackoffThenError(
    numberOfRetries: Int,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true },
    delayFunction: (Int) -> Long
  ): Function<Observable<out Throwable>, Observable<Unit>> {
    // An error emitted by the counter passes unchanged through flatMap and map, so the retries end
    // with the original throwable.
    return Function { errors ->
      errors.retryCountThenError(numberOfRetries, isRetryableError)
          .flatMap { Observable.timer(delayFunction(it), unit, scheduler) }
          .map { Unit }
    }
  }

  fun <T : Throwable> Observable<out T>.retryCountThenError(
    numberOfRetries: Int,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Observable<Int> {
    // The range pairs the k-th error with count k, and the extra count makes the zip fail rather
    // than complete. Example: numberOfRetries = 2 lets errors 1 and 2 through as counts, and error
    // 3 is rethrown.
    return zipWith(Observable.range(1, numberOfRetries + 1),
        BiFunction<Throwable, Int, Observable<Int>> { error, retryCount ->
          if (retryCount > numberOfRetries || !isRetryableError(error)) {
            Observable.error(error)
          } else {
            Observable.just(retryCount)
          }
        }).flatMap { it }
  }

  @JvmStatic
  @JvmOverloads
  fun exponentialBackoffThenErrorFlowable(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Flowable<out Throwable>, Flowable<Unit>> =
      customBackoffThenErrorFlowable(numberOfRetries, unit, scheduler, isRetryableError) {
        delay * (2.0.pow(it).toLong() - 1)
      }

  fun noBackoffThenErrorFlowable(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Flowable<out Throwable>, Flowable<Unit>> =
      customBackoffThenErrorFlowable(numberOfRetries, unit, scheduler, isRetryableError) { delay }

  private fun customBackoffThenErrorFlowable(
    numberOfRetries: Int,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true },
    delayFunction: (Int) -> Long
  ): Function<Flowable<out Throwable>, Flowable<Unit>> {
    // Same flow as the Observable version, using Flowable timers.
    return Function { errors ->
      errors.retryCountThenErrorFlowable(numberOfRetries, isRetryableError)
          .flatMap { Flowable.timer(delayFunction(it), unit, scheduler) }
          .map { Unit }
    }
  }

  fun <T : Throwable> Flowable<out T>.retryCountThenErrorFlowable(
    numberOfRetries: Int,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Flowable<Int> {
    return zipWith(Flowable.range(1, numberOfRetries + 1),
        BiFunction<Throwable, Int, Flowable<Int>> { error, retryCount ->
          if (retryCount > numberOfRetries || !isRetryableError(error)) {
            Flowable.error(error)
          } else {
            Flowable.just(retryCount)
          }
        }).flatMap { it }
  }
}
