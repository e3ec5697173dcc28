/*
 * Converts received responses into success-or-failure values and retries retryable failures on a
 * Single. The retry wraps each retryable ShowFailure in an exception so the backoff strategy can
 * act on it.
 */
package com.squareup.receiving

import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.util.rx2.Rx2RetryStrategies
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Retries retryable [ShowFailure]s with exponential backoff. Once the retries are used up, the
 * last retryable [ShowFailure] is emitted instead of an error.
 */
fun <T : Any> Single<SuccessOrFailure<T>>.retryExponentialBackoff(
  numRetries: Int,
  delay: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
) = map {
  // Throwing makes retryWhen resubscribe upstream, while successes and non-retryable failures pass
  // straight through.
  if (it is ShowFailure && it.retryable) throw ShowFailureRetryException(it)
  return@map it
}.retryWhen(
  Rx2RetryStrategies.exponentialBackoffThenErrorFlowable(
    numRetries,
    delay,
    timeUnit,
    scheduler
  ) { it is ShowFailureRetryException })
  .onErrorReturn {
    // Only the wrapper exception is turned back into its failure, and any other error is rethrown.
    if (it is ShowFailureRetryException) {
      @Suppress("UNCHECKED_CAST")
      return@onErrorReturn it.showFailure as ShowFailure<T>
    } else throw it
  }

fun <T : Any> ReceivedResponse<T>.toSuccessOrFailure(): SuccessOrFailure<T> {
  return if (this is ReceivedResponse.Okay.Accepted) SuccessOrFailure.HandleSuccess(response)
  else SuccessOrFailure.ShowFailure(this)
}
