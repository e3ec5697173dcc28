/*
 * Fetches message units for a placement whenever a sync event arrives and maps them into Message
 * lists. Each MessagesSyncNotifier event triggers a Single request with a fixed limit. That result
 * becomes SuccessOrFailure, and only the success branch is mapped.
 */
package com.squareup.communications.service

import com.squareup.communications.Message
import com.squareup.communications.service.sync.MessagesSyncNotifier
import com.squareup.communications.service.sync.SyncEvent
import com.squareup.communications.utils.toMessage
import com.squareup.protos.messageservice.service.GetMessageUnitsRequest
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class RealRemoteMessagesStore @Inject constructor(
  private val service: CommunicationsService,
  notifier: MessagesSyncNotifier
) : RemoteMessagesStore {

  /**
   * Stored once, but each call to messages subscribes anew, so each subscriber gets its own
   * initial Manual event and poll timer.
   */
  private val syncEvents: Observable<SyncEvent> = notifier.events()

  override fun messages(placementId: String): Observable<SuccessOrFailure<List<Message>>> {
    // switchMapSingle drops an in-flight request when a newer sync event arrives, so only the
    // latest fetch is emitted.
    return syncEvents.switchMapSingle {
      requestMessages(placementId)
    }
  }

  private fun requestMessages(placementId: String): Single<SuccessOrFailure<List<Message>>> {
    val request = GetMessageUnitsRequest.Builder()
        .placement_id(placementId)
        .limit(MESSAGE_LIMIT)
        .build()

    return service.getMessageUnits(request)
        .successOrFailure()
        .map { successOrFailure ->
          successOrFailure.map { response ->
            with(response) {
              message_units.map { unit -> unit.toMessage() }
            }
          }
        }
  }

  companion object {
    /**
     * Upper bound on units requested per fetch.
     */
    private const val MESSAGE_LIMIT = 100
  }
}
