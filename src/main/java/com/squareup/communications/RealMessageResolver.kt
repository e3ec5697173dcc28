/*
 * Reports a user's engagement with a message to the server. resolve builds a
 * TrackEngagementRequest from the request token and the mapped Action, sends it through
 * CommunicationsService, and turns the standard success-or-failure outcome into a
 * MessageResolver.Result.
 */
package com.squareup.communications

import com.squareup.communications.service.CommunicationsService
import com.squareup.protos.messageservice.service.Action
import com.squareup.protos.messageservice.service.TrackEngagementRequest
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Single
import javax.inject.Inject

class RealMessageResolver @Inject constructor(
  private val communicationsService: CommunicationsService
) : MessageResolver {
  override fun resolve(
    requestToken: String,
    resolution: MessageResolver.Resolution
  ): Single<MessageResolver.Result> = communicationsService
        .trackEngagement(createTrackEngagementRequest(requestToken, resolution))
        .successOrFailure()
        .map {
          // A ShowFailure becomes a Failure that carries the failure object's toString() text as
          // its error message.
          when (it) {
            is SuccessOrFailure.HandleSuccess -> MessageResolver.Result.Success
            is SuccessOrFailure.ShowFailure -> MessageResolver.Result.Failure(it.toString())
          }
        }

  private fun createTrackEngagementRequest(
    requestToken: String,
    resolution: MessageResolver.Resolution
  ) = TrackEngagementRequest.Builder()
        .request_token(requestToken)
        .action(resolution.toAction())
        .build()

  /**
   * The when is exhaustive over the three Resolution objects, so a new resolution will not compile
   * until it is given an Action; for example, Clicked is sent as Action.CLICK.
   */
  private fun MessageResolver.Resolution.toAction() = when (this) {
    MessageResolver.Resolution.Viewed -> Action.VIEW
    MessageResolver.Resolution.Clicked -> Action.CLICK
    MessageResolver.Resolution.Dismissed -> Action.DISMISS
  }
}
