package com.squareup.receiving

import com.squareup.receiving.ReceivedResponse.Error.ClientError
import com.squareup.receiving.ReceivedResponse.Error.NetworkError
import com.squareup.receiving.ReceivedResponse.Error.ServerError
import com.squareup.receiving.ReceivedResponse.Error.SessionExpired
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import shadow.retrofit2.Call
import shadow.retrofit2.HttpException
import shadow.retrofit2.Response
import shadow.retrofit2.Retrofit

/**
 * Represents the various responses an HTTP call / observable can result in.
 *
 * This lets you route behavior based on the various types of responses you could get:
 *
 * - An [Okay] response is one where the call returned a body, which is then either
 *   [Accepted][Okay.Accepted] or [Rejected][Okay.Rejected] by a success check.
 *
 * - A _retryable_ response is one of [SERVER ERROR][Error.ServerError] or [NETWORK ERROR][Error.NetworkError].
 *   Either we didn't get a response, or the response tells us that
 *   something went wrong on the other side and we could try again.
 *
 * - [CLIENT ERROR][Error.ClientError] and [SESSION EXPIRED][Error.SessionExpired] are not retryable.
 */
sealed class ReceivedResponse<out T> {
  /**
   * Visitor-style dispatch for Java callers, who cannot use an exhaustive Kotlin when.
   */
  abstract fun <M> map(javaMapper: ReceivedMapper<T, M>): M

  /**
   * Error variants without a body keep their status and are rebuilt without calling mapper; a null
   * body in ClientError or SessionExpired stays null.
   */
  fun <S> map(mapper: (T) -> S): ReceivedResponse<S> =
    when (this) {
      is Okay.Accepted -> Okay.Accepted(mapper(response))
      is Okay.Rejected -> Okay.Rejected(mapper(response))
      is Error.ClientError -> Error.ClientError(response?.let(mapper), statusCode)
      is Error.ServerError -> Error.ServerError(statusCode)
      // NetworkError is a singleton of type Error<Nothing>, so it is returned as is for any S.
      Error.NetworkError -> Error.NetworkError
      is Error.SessionExpired -> Error.SessionExpired(response?.let(mapper))
    }


  sealed class Okay<out T> : ReceivedResponse<T>() {
    /**
     * Represents a successful HTTP response whose body passed the success check.
     */
    data class Accepted<T>(
      override val response: T
    ) : Okay<T>() {
      override fun <M> map(javaMapper: ReceivedMapper<T, M>): M =
        javaMapper.isAccepted(response)
    }

    /**
     * Represents a successful HTTP response whose body failed the success check,
     * i.e. a logical failure.
     */
    data class Rejected<T>(
      override val response: T
    ) : Okay<T>() {
      override fun <M> map(javaMapper: ReceivedMapper<T, M>): M =
        javaMapper.isRejected(response)
    }

    abstract val response: T
  }

  /**
   * retryable is fixed per variant: true for NetworkError and ServerError, false for ClientError
   * and SessionExpired.
   */
  sealed class Error<out T>(val retryable: Boolean) : ReceivedResponse<T>() {
    /**
     * Represents an [IOException] during the call, or an HTTP 408 or 429 status.
     */
    object NetworkError : Error<Nothing>(retryable = true) {
      override fun <M> map(javaMapper: ReceivedMapper<Nothing, M>): M =
        javaMapper.isNetworkError()
    }

    /**
     * Represents HTTP 500-level server errors, which are retryable.
     */
    data class ServerError(
      val statusCode: Int
    ) : Error<Nothing>(retryable = true) {
      override fun <M> map(javaMapper: ReceivedMapper<Nothing, M>): M =
        javaMapper.isServerError(statusCode)
    }

    /**
     * Represents HTTP 400-level client errors that are _not_ retryable.
     *
     * [response] is the converted error body, or null if it couldn't be read.
     */
    data class ClientError<out T>(
      val response: T?,
      val statusCode: Int
    ) : Error<T>(retryable = false) {
      override fun <M> map(javaMapper: ReceivedMapper<T, M>): M =
        javaMapper.isClientError(response, statusCode)
    }

    /**
     * Represents an HTTP 401 status.
     */
    data class SessionExpired<out T>(
      val response: T?
    ) : Error<T>(retryable = false) {
      /**
       * The error body is not passed to the mapper; only the fact of expiry is reported.
       */
      override fun <M> map(javaMapper: ReceivedMapper<T, M>): M =
        javaMapper.isSessionExpired()
    }
  }

  companion object {
    /**
     * Only downgrades Accepted to Rejected; an already Rejected or Error value passes through
     * unchanged, so chained checks can only narrow.
     */
    @JvmStatic fun <T> ReceivedResponse<T>.rejectIfNot(isSuccessful: (T) -> Boolean): ReceivedResponse<T> =
      when (this) {
        is Okay.Accepted -> if (isSuccessful(response)) this else Okay.Rejected(response)
        else -> this
      }

    /** [rejectIfNot] with the response passed as an argument, for callers that name the receiver. */
    @JvmName("rejectResponseIfNot")
    fun <T> rejectIfNot(response: ReceivedResponse<T>, isSuccessful: (T) -> Boolean) =
      response.rejectIfNot(isSuccessful)

    /**
     * Use this to structure your executed calls into resource interactions,
     * which separate various types of errors under a single [Error] wrapper.
     *
     * HTTP failures are converted with the error body type [type], IO failures become
     * [NetworkError], and any other failure is emitted wrapped in an
     * [OnErrorNotImplementedException].
     */
    fun <T> receiveFromRetrofit(
      retrofit: Retrofit,
      type: Type,
      annotations: Array<Annotation>,
      isSuccessful: (T) -> Boolean
    ): SingleTransformer<T, ReceivedResponse<T>> =
      SingleTransformer { upstream ->
        upstream
          .map<ReceivedResponse<T>> { accept(isSuccessful, it) }
          .onErrorResumeNext { exception ->
            if (exception is HttpException) {
              // fromHttpException throws for codes outside the handled ranges; catching here turns
              // that into an error emission instead of a crash inside onErrorResumeNext.
              try {
                Single.just<ReceivedResponse<T>>(fromHttpException(exception, retrofit, type, annotations))
              } catch (e: Exception) {
                Single.error<ReceivedResponse<T>>(e)
              }
            } else if (exception is IOException) {
              Single.just<ReceivedResponse<T>>(NetworkError)
            } else {
              // Failures that are neither HTTP nor IO stay errors, wrapped so callers can tell
              // them apart from the mapped cases.
              Single.error<ReceivedResponse<T>>(OnErrorNotImplementedException(exception))
            }
          }
      }

    /**
     * Synchronous counterpart of receiveFromRetrofit; unlike it, unexpected statuses and non-IO
     * exceptions propagate to the caller as thrown exceptions.
     */
    internal fun <T> receiveFromRetrofitBlocking(
      retrofit: Retrofit,
      type: Type,
      annotations: Array<Annotation>,
      isSuccessful: (T) -> Boolean,
      call: Call<T>
    ): ReceivedResponse<T> =
      try {
        val response: Response<T> = call.execute()
        if (response.isSuccessful) {
          val body = response.body()
          // A 2xx with a null body, such as 204, fails here with IllegalArgumentException rather
          // than being wrapped, because accept needs a non-null T.
          requireNotNull(
              body,
              lazyMessage = {
                "The body should not be null. If it's nullable, then consider using Optional for your response type."
              }
          )
          accept(isSuccessful, body)
        } else {
          // Wrapping in HttpException lets the blocking and reactive paths share the same status
          // mapping.
          fromHttpException(HttpException(response), retrofit, type, annotations)
        }
      } catch (e: IOException) {
        // Only IOException is mapped; conversion and other runtime failures still throw.
        NetworkError
      }

    /**
     * Every successful body goes through isSuccessful exactly once, giving Accepted when it
     * returns true and Rejected otherwise.
     */
    private fun <T> accept(
      isSuccessful: (T) -> Boolean,
      t: T
    ): Okay<T> = if (isSuccessful(t)) Okay.Accepted(t) else Okay.Rejected(t)

    internal fun <T> fromHttpException(
      e: HttpException,
      retrofit: Retrofit,
      type: Type,
      annotations: Array<Annotation>
    ): Error<T> {
      // Order matters: 401, 408 and 429 are matched before the ranges, so 408 and 429 become
      // NetworkError and 401 becomes SessionExpired rather than ClientError. Any status below 400
      // reaching here throws IllegalArgumentException.
      return when (e.code()) {
        // Unauthenticated
        HTTP_UNAUTHORIZED ->
          SessionExpired(tryToReadErrorBody(e.response(), retrofit, type, annotations))

        // Timeouts (408) and rate limiting (429) are treated as network errors.
        HTTP_CLIENT_TIMEOUT,
        429 ->
          NetworkError
        in 500..Int.MAX_VALUE ->
          ServerError(e.code())
        in 400..499 ->
          ClientError(
              tryToReadErrorBody(e.response(), retrofit, type, annotations),
              e.code()
          )
        else -> throw IllegalArgumentException("Unexpected HTTP status: ${e.code()}")
      }
    }

    /**
     * Returns null when there is no response, no error body, or the converter fails; any
     * conversion exception is swallowed so a bad error body never hides the status code.
     */
    private fun <T> tryToReadErrorBody(
      response: Response<*>?,
      retrofit: Retrofit,
      type: Type,
      annotations: Array<Annotation>
    ) = try {
      response
        ?.errorBody()
        ?.let { response ->
          retrofit
            .responseBodyConverter<T>(type, annotations)
            .convert(response)
        }
    } catch (jsonParsingException: Exception) {
      null
    }
  }
}
