/*
 * Writes a debug log line naming the kind of failure in a SuccessOrFailure, tagged with the
 * caller's usage string.
 */
@file:JvmName("SuccessOrFailureLogger")

package com.squareup.receiving

import com.squareup.receiving.ReceivedResponse.Error.ClientError
import com.squareup.receiving.ReceivedResponse.Error.NetworkError
import com.squareup.receiving.ReceivedResponse.Error.ServerError
import com.squareup.receiving.ReceivedResponse.Error.SessionExpired
import com.squareup.receiving.ReceivedResponse.Okay.Rejected
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import shadow.timber.log.Timber

/**
 * Logs the kind of failure, if any, at debug level.
 */
fun <T : Any> SuccessOrFailure<T>.logFailure(usage: String) {
  // Successes log nothing, and a failure whose received response matches none of the five checked
  // kinds also logs nothing.
  if (this is SuccessOrFailure.ShowFailure) {
    // The local copy lets the smart casts below apply to the property.
    val received = received
    if (received is Rejected) {
      Timber.d("Response rejected during $usage")
    } else if (received is SessionExpired) {
      Timber.d("Session expired during $usage")
    } else if (received is NetworkError) {
      Timber.d("Network error during $usage")
    } else if (received is ClientError) {
      Timber.d("Response object during $usage: ${received.response}")
    } else if (received is ServerError) {
      Timber.d("Server error during $usage: ${received.statusCode}")
    }
  }
}
