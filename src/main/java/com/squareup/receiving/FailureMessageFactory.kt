/*
 * Builds a FailureMessage from a ShowFailure by branching on the kind of received response.
 * Rejected responses and client errors that have a body go through the caller's parser, and a null
 * title or body falls back to RequestMessages defaults. Network and server errors always use fixed
 * RequestMessages text. Every returned message copies the failure's retryable flag unchanged.
 */
package com.squareup.receiving

import com.squareup.request.RequestMessages
import com.squareup.util.Res

import javax.inject.Inject

class FailureMessageFactory @Inject constructor(
  private val res: Res
) {
  fun <T : Any> get(
    failure: StandardReceiver.SuccessOrFailure.ShowFailure<out T>,
    defaultTitle: Int,
    parser: (T) -> FailureMessage.Parts
  ): FailureMessage {
    val messages =
        RequestMessages(res, defaultTitle)
    // Accepted and SessionExpired are never expected inside a ShowFailure, so reaching either
    // throws AssertionError instead of returning a message.
    return when (failure.received) {
      is ReceivedResponse.Error.SessionExpired, is ReceivedResponse.Okay.Accepted ->
        throw AssertionError("ShowFailure cannot wrap Accepted or SessionExpired")
      is ReceivedResponse.Okay.Rejected ->
        messageFromResponse(failure.retryable, failure.received.response, messages, parser)
      ReceivedResponse.Error.NetworkError -> FailureMessage(
          title = messages.networkErrorTitle,
          body = messages.networkErrorMessage,
          retryable = failure.retryable
      )
      is ReceivedResponse.Error.ServerError -> FailureMessage(
          title = messages.serverErrorTitle,
          body = messages.serverErrorMessage,
          retryable = failure.retryable
      )
      is ReceivedResponse.Error.ClientError -> failure.received.response?.let {
        // A client error with a body is parsed like a rejected response; without a body, the
        // default failure title is paired with the server error text.
        messageFromResponse(failure.retryable, it, messages, parser)
      } ?: FailureMessage(
          title = messages.defaultFailureTitle,
          body = messages.serverErrorMessage,
          retryable = failure.retryable
      )
    }
  }

  private fun <T : Any> messageFromResponse(
    retryable: Boolean,
    response: T,
    messages: RequestMessages,
    parser: (T) -> FailureMessage.Parts
  ): FailureMessage {
    val parts = parser(response)
    return FailureMessage(
        title = parts.title ?: messages.defaultFailureTitle,
        body = parts.body ?: messages.serverErrorMessage,
        retryable = retryable
    )
  }
}
