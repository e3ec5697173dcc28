/*
 * Converts the success-or-failure wrapper of a SetTransactionStatusResponse into a Boolean, so it
 * can serve as an RxJava Function. Success gives true and failure gives false, each logged at
 * debug level, and the response payload itself is never read.
 */
package com.squareup.tmn

import com.squareup.protos.client.felica.SetTransactionStatusResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import io.reactivex.functions.Function
import shadow.timber.log.Timber

/**
 * Maps a SetTransactionStatusResponse result to whether the request succeeded.
 */
internal object TransactionStatusResponseMapper :
    Function<SuccessOrFailure<SetTransactionStatusResponse>, Boolean> {
  override fun apply(successOrFailure: SuccessOrFailure<SetTransactionStatusResponse>): Boolean {
    return when (successOrFailure) {
      is HandleSuccess -> {
        Timber.d("TMN: setTransactionStatus success")
        true
      }
      is ShowFailure -> {
        Timber.d("TMN: setTransactionStatus failure")
        false
      }
    }
  }
}
