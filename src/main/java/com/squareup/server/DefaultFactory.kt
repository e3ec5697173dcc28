/*
 * Backs a StandardResponse by running one Retrofit call and sorting its result with a success
 * predicate that the caller supplies. The two Single methods adapt the call through the Rx call
 * adapter and move results onto the main scheduler. They then hand the results to a receiver
 * transformer. The blocking methods run the call on the current thread instead.
 * blockingSuccessOrFailure builds on blocking and adds handling for an expired session.
 */
package com.squareup.server

import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver
import com.squareup.receiving.toSuccessOrFailure
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.Type
import shadow.retrofit2.Call
import shadow.retrofit2.CallAdapter
import shadow.retrofit2.Retrofit

internal class DefaultFactory<T : Any>(
  private val standardReceiver: StandardReceiver,
  private val mainScheduler: Scheduler,
  private val rxCallAdapter: CallAdapter<T, Any>,
  private val networkResponseType: Type,
  private val retrofit: Retrofit,
  private val annotations: Array<Annotation>,
  private val call: Call<T>
) : StandardResponse.Factory<T> {

  override fun successOrFailure(
    successOrFailure: (T) -> Boolean
  ): Single<StandardReceiver.SuccessOrFailure<T>> {
    // The adapter's result is typed as Any, so it is cast to Single before composing.
    @Suppress("UNCHECKED_CAST")
    return (rxCallAdapter.adapt(call) as Single<T>)
        .observeOn(mainScheduler)
        .compose(
            standardReceiver.succeedOrFailSingle(
                retrofit, networkResponseType, annotations,
                successOrFailure
            )
        )
  }

  override fun receivedResponse(
    successOrFailure: (T) -> Boolean
  ): Single<ReceivedResponse<T>> {
    @Suppress("UNCHECKED_CAST")
    return (rxCallAdapter.adapt(call) as Single<T>)
        .observeOn(mainScheduler)
        .compose(
            ReceivedResponse.receiveFromRetrofit(
                retrofit, networkResponseType, annotations, successOrFailure
            )
        )
  }

  override fun blocking(successOrFailure: (T) -> Boolean): ReceivedResponse<T> {
    return ReceivedResponse.receiveFromRetrofitBlocking(
        retrofit, networkResponseType, annotations, successOrFailure, call
    )
  }

  override fun blockingSuccessOrFailure(
    successOrFailure: (T) -> Boolean
  ): StandardReceiver.SuccessOrFailure<T> {
    val response = blocking(successOrFailure)
    // An expired session is reported to the handler on the main scheduler rather than the calling
    // thread. The result is still returned to the caller right away.
    if (response is ReceivedResponse.Error.SessionExpired) {
      mainScheduler.scheduleDirect {
        standardReceiver.sessionExpiredHandler.onSessionExpired()
      }
    }
    return response.toSuccessOrFailure()
  }
}
