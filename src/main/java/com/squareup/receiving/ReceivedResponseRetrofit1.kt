package com.squareup.receiving

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.exceptions.OnErrorNotImplementedException
import shadow.retrofit.RetrofitError
import shadow.retrofit.client.Response

object ReceivedResponseRetrofit1 {
  /**
   * Converts a Single<T> into a Single<ReceivedResponse<T>>. Emitted values become
   * Accepted or Rejected according to [isSuccessful], a RetrofitError becomes a
   * ReceivedResponse.Error, and any other error is re-emitted wrapped in an
   * OnErrorNotImplementedException.
   */
  @JvmStatic
  fun <T : Any> receiveFromRetrofit1(isSuccessful: (T) -> Boolean): SingleTransformer<T, ReceivedResponse<T>> {
    // A Retrofit error becomes a ReceivedResponse.Error value. Any other error stays an error,
    // wrapped, and never turns into a response.
    return SingleTransformer { source ->
      source.map<ReceivedResponse<T>> { isSuccessful.accept(it) }
          .onErrorResumeNext { throwable ->
            if (throwable is RetrofitError) {
              // fromRetrofitError1 throws for the UNEXPECTED kind and for statuses below 400.
              // Catching here turns that throw into an error on the stream.
              try {
                Single.just(fromRetrofitError1<T>(throwable))
              } catch (e: Exception) {
                Single.error<ReceivedResponse<T>>(e)
              }
            } else {
              Single.error<ReceivedResponse<T>>(OnErrorNotImplementedException(throwable))
            }
          }
    }
  }

  /**
   * Maps a RetrofitError onto a ReceivedResponse.Error
   *
   * Only for legacy call sites; use [receiveFromRetrofit1] instead.
   */
  @Deprecated("Visible only for use from legacy call sites in SquareEndpoints and CallFailure")
  @JvmStatic
  fun <T : Any> fromRetrofitError1(error: RetrofitError): ReceivedResponse.Error<T> {
    // The kind is asserted non-null, so a null kind throws NullPointerException.
    return when (error.kind!!) {
      RetrofitError.Kind.NETWORK, RetrofitError.Kind.CONVERSION -> ReceivedResponse.Error.NetworkError
      RetrofitError.Kind.HTTP -> {
        val response: Response = error.response
        val status = response.status

        // Precisely one of the following branches is always taken.
        if (status == 401) {
          return ReceivedResponse.Error.SessionExpired(error.tryToReadErrorBody())
        }
        // 408 (request timeout) and 429 (too many requests) count as network failures, not client
        // errors.
        if (status == 408) {
          return ReceivedResponse.Error.NetworkError
        }
        if (status == 429) {
          return ReceivedResponse.Error.NetworkError
        }
        if (status >= 500) {
          return ReceivedResponse.Error.ServerError(status)
        }
        // Reaching this point means status 400–499 other than 401, 408 and 429. For example, 404
        // becomes ClientError(body, 404). A status below 400 throws IllegalArgumentException.
        require(status >= 400) { "Unexpected HTTP status: $status" }
        return ReceivedResponse.Error.ClientError(error.tryToReadErrorBody(), status)
      }
      RetrofitError.Kind.UNEXPECTED -> throw IllegalArgumentException("Unexpected Retrofit error: ", error)
    }
  }

  /**
   * Returns null when reading the body throws a RuntimeException. The caller's interrupted state
   * is the same afterwards as before.
   */
  private fun <T : Any> RetrofitError.tryToReadErrorBody(): T? {
    // Clear (but remember) the interrupted flag while reading the body.
    val interrupted = Thread.interrupted()
    try {
      return body as T?
    } catch (ignored: RuntimeException) {
      // The body could not be read; fall back to no body.
    } finally {
      if (interrupted) {
        // Restore the interrupted state.
        Thread.currentThread()
            .interrupt()
      }
    }
    return null
  }

  /**
   * The predicate only picks Accepted or Rejected. Both keep the response.
   */
  private fun <T : Any> ((T) -> Boolean).accept(response: T): ReceivedResponse.Okay<T> =
    if (this(response)) ReceivedResponse.Okay.Accepted(response) else ReceivedResponse.Okay.Rejected(
        response)
}
