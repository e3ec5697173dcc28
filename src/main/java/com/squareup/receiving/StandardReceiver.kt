package com.squareup.receiving

import com.squareup.thread.enforcer.ThreadEnforcer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import java.lang.reflect.Type
import shadow.retrofit2.Retrofit

/**
 * Wrapper for [ReceivedResponse] handling of Retrofit calls.
 */
class StandardReceiver(
  private val mainThreadEnforcer: ThreadEnforcer,
  internal val sessionExpiredHandler: SessionExpiredHandler
) {
  /**
   * Converts a Single<T> into a Single<SuccessOrFailure<T>>. An expired session is reported to the
   * [SessionExpiredHandler] instead of being emitted.
   */
  internal fun <T : Any> succeedOrFailSingle(
    retrofit: Retrofit,
    type: Type,
    annotations: Array<Annotation>,
    isSuccessful: (T) -> Boolean
  ): SingleTransformer<T, SuccessOrFailure<T>> {
    // The order matters. The raw value first becomes a ReceivedResponse, and only then a
    // SuccessOrFailure, which needs the ReceivedResponse as input.
    return SingleTransformer { single ->
      single
          .compose<ReceivedResponse<T>>(ReceivedResponse.receiveFromRetrofit(retrofit, type, annotations, isSuccessful))
          .compose(receivedResponseToSuccessOrFailure())
    }
  }

  fun <T : Any> receivedResponseToSuccessOrFailure(): SingleTransformer<ReceivedResponse<T>, SuccessOrFailure<T>> {
    return SingleTransformer { single ->
      single.flatMap<SuccessOrFailure<T>>(Function<ReceivedResponse<T>, SingleSource<SuccessOrFailure<T>>> { received ->
        mainThreadEnforcer.confine()
        if (received is ReceivedResponse.Error.SessionExpired) {
          sessionExpiredHandler.onSessionExpired()
          // The session handler takes over; this stream never emits.
          return@Function Single.never()
        } else {
          return@Function Single.just<SuccessOrFailure<T>>(received.toSuccessOrFailure())
        }
      })
    }
  }

  /**
   * Represents whether a ReceivedResponse handles "normal" paradigmatic
   * success (does its thing), or failure - which should be shown to the user.
   */
  sealed class SuccessOrFailure<out T : Any> {

    abstract fun handle(
      onSuccess: Consumer<in T>,
      onFailure: Consumer<in ShowFailure<out T>>
    )

    /**
     * The variant is kept. A success maps its response, and a failure maps its ReceivedResponse,
     * so ShowFailure.retryable is computed again for the new value.
     */
    fun <S : Any> map(mapper: Function1<@ParameterName(name = "t") T, S>): SuccessOrFailure<S> {
      return when (this) {
        is HandleSuccess<T> -> HandleSuccess<S>(mapper
            .invoke(response))
        is ShowFailure<T> -> ShowFailure<S>(received.map(mapper))
      }
    }

    /**
     * The response of a success, or of a [ReceivedResponse.Okay.Rejected] failure; otherwise null.
     */
    val okayResponse: T? get() {
      return when (this) {
        is HandleSuccess<T> -> this.response
        is ShowFailure<T> -> {
          val received = this.received

          // Errors carry no usable response, so only a Rejected failure returns one.
          if (received is ReceivedResponse.Okay.Rejected) received.response else null
        }
      }
    }

    /**
     * @param response The response to be handled normally.
     */
    data class HandleSuccess<out T : Any>(val response: T) : SuccessOrFailure<T>() {
      override fun handle(
        onSuccess: Consumer<in T>,
        onFailure: Consumer<in ShowFailure<out T>>
      ) {
        onSuccess.accept(
            response
        )
      }
    }

    /**
     * Immutable model representing the need to show a failure in the user interface.
     *
     * @param received A failure [ReceivedResponse] or [ReceivedResponse.Okay.Rejected]
     */
    data class ShowFailure<out T : Any>(val received: ReceivedResponse<T>) : SuccessOrFailure<T>() {
      /**
       * The error's own retryable flag; never retryable for a rejected response.
       */
      val retryable: Boolean =
        if (received is ReceivedResponse.Error) {
          received.retryable
        } else if (received is ReceivedResponse.Okay.Rejected) {
          false
        } else {
          // ShowFailure must wrap an Error or a Rejected response. An Accepted response reaching
          // this point throws IllegalArgumentException at construction.
          throw IllegalArgumentException()
        }

      override fun handle(
        onSuccess: Consumer<in T>,
        onFailure: Consumer<in ShowFailure<out T>>
      ) {
        onFailure.accept(this)
      }
    }
  }

  /**
   * Client-specific strategies for handling HTTP status 401 Unauthorized
   */
  interface SessionExpiredHandler {
    /**
     * Called when a response reports an expired session.
     */
    fun onSessionExpired()
  }

  companion object {
    // Helper methods for handling the internals of a SuccessOrFailure<T>

    /**
     * Filters an Observable<SuccessOrFailure<T>> down to an Observable<T> of the successful responses.
     */
    @JvmStatic
    fun <T : Any> filterSuccess(): ObservableTransformer<SuccessOrFailure<T>, T> {
      // Failures are dropped without notice, so subscribers see only responses that were handled
      // as successes.
      return ObservableTransformer { source: Observable<SuccessOrFailure<T>> ->
        source.ofType<SuccessOrFailure.HandleSuccess<T>>()
            .map { event -> event.response }
      }
    }

    /**
     * This is an extension form of the transformer above, for Kotlin call sites.
     */
    fun <T : Any> Observable<SuccessOrFailure<T>>.filterSuccess(): Observable<T> =
      compose(StandardReceiver.filterSuccess())

    /** The same filter applied to [source], for callers that name the receiver. */
    @JvmName("filterSuccessOf")
    fun <T : Any> filterSuccess(source: Observable<SuccessOrFailure<T>>): Observable<T> =
      source.compose(StandardReceiver.filterSuccess())

    /** [rejectIfNot] with the result passed as an argument, for callers that name the receiver. */
    @JvmName("rejectResultIfNot")
    fun <T : Any> rejectIfNot(
      result: SuccessOrFailure<T>,
      isSuccessful: (T) -> Boolean
    ): SuccessOrFailure<T> = result.rejectIfNot(isSuccessful)

    /**
     * Turns a [SuccessOrFailure.HandleSuccess] whose response fails [isSuccessful] into a failure
     * holding a [ReceivedResponse.Okay.Rejected].
     *
     * @param isSuccessful predicate which determines whether the response is considered successful.
     */
    @JvmStatic
    fun <T : Any> SuccessOrFailure<T>.rejectIfNot(
      isSuccessful: (T) -> Boolean
    ): SuccessOrFailure<T> {
      return if (this is SuccessOrFailure.HandleSuccess<*>) {
        // The star-projected check cannot verify T, so this cast is unchecked. It relies on the
        // receiver's declared type.
        val success = this as SuccessOrFailure.HandleSuccess<T>

        // For example, if the predicate returns false for a response, the result is
        // ShowFailure(Rejected(response)) with retryable set to false.
        if (!isSuccessful.invoke(success.response)) {
          ReceivedResponse.Okay.Rejected(success.response).toSuccessOrFailure()
        } else {
          this
        }
      } else {
        this
      }

      // Failures propagate unchanged.
    }
  }
}
