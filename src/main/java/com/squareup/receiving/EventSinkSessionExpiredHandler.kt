/*
 * Posts a fresh AccountEvents.SessionExpired event to the injected event sink each time a session
 * expiry is reported.
 */
package com.squareup.receiving

import com.squareup.account.AccountEvents
import com.squareup.badbus.BadEventSink

import javax.inject.Inject

class EventSinkSessionExpiredHandler @Inject constructor(
  private val eventSink: BadEventSink
) : StandardReceiver.SessionExpiredHandler {

  override fun onSessionExpired() {
    eventSink.post(AccountEvents.SessionExpired())
  }

}
