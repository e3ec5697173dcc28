/*
 * Forwards each event passed to sendEvent to every current subscriber of events. A PublishRelay
 * keeps no past values, so a late subscriber misses earlier events.
 */
package com.squareup.egiftcard.activation

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.dagger.SingleInMainActivity
import io.reactivex.Observable
import javax.inject.Inject

@SingleInMainActivity
class X2ActivateEGiftCardEventsRelay
@Inject constructor() {
  private val relay: PublishRelay<ActivateEGiftCardEventWithState> = PublishRelay.create()
  val events: Observable<ActivateEGiftCardEventWithState> = relay
  fun sendEvent(event: ActivateEGiftCardEventWithState) {
    relay.accept(event)
  }
}
