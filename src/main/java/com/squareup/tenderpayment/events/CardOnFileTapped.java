/*
 * Analytics tap event for picking the card-on-file payment type, logged on the TAP stream and
 * holding the caller's event id.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class CardOnFileTapped extends EventStreamEvent {
  private final String event_id;

  public CardOnFileTapped(String eventId) {
    super(EventStream.Name.TAP, RegisterTapName.PAYMENT_TYPE_CARD_ON_FILE.value);
    this.event_id = eventId;
  }
}
