/*
 * Contract for a stream of fetch outcomes per placement, carrying Messages on success.
 */
package com.squareup.communications.service

import com.squareup.communications.Message
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Observable

interface RemoteMessagesStore {
  fun messages(placementId: String): Observable<SuccessOrFailure<List<Message>>>
}
