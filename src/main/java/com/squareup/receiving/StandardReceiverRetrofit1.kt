@file:JvmName("StandardReceiverRetrofit1")

package com.squareup.receiving

import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import hu.akarnokd.rxjava.interop.RxJavaInterop
import rx.Observable

/**
 * Fails with [SuccessOrFailure.ShowFailure] if [isSuccessful] returns false.
 * The result of [isSuccessful] will depend on the success cases defined
 * by API the call is being made to.
 */
infix fun <T : Any> StandardReceiver.succeedOrFail(
  isSuccessful: (T) -> Boolean
) = Observable.Transformer<T, SuccessOrFailure<T>> { upstream ->
  RxJavaInterop.toV1Single(
    RxJavaInterop.toV2Observable(upstream).singleOrError()
      .compose(ReceivedResponseRetrofit1.receiveFromRetrofit1(isSuccessful))
      .compose(receivedResponseToSuccessOrFailure())
  ).toObservable()
}
