/*
 * Turns the remote store's stream for a placement into repository results: a successful receiver
 * becomes Success carrying its response, and any other outcome becomes Failure.
 */
package com.squareup.communications

import com.squareup.communications.MessagesRepository.Result
import com.squareup.communications.service.RemoteMessagesStore
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Observable
import javax.inject.Inject

class RealMessagesRepository @Inject constructor(
  private val remoteMessagesStore: RemoteMessagesStore
) : MessagesRepository {

  override fun messages(placementId: String): Observable<Result> {
    // Failure keeps only the string form of the receiver, so callers get text rather than a typed
    // error.
    return remoteMessagesStore.messages(placementId)
        .map { standardReceiver ->
          when (standardReceiver) {
            is SuccessOrFailure.HandleSuccess -> Result.Success(standardReceiver.response)
            else -> Result.Failure("$standardReceiver")
          }
        }
  }
}
