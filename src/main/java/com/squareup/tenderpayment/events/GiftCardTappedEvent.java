/*
 * Analytics tap event for the gift card payment type, logged on the TAP stream and holding the
 * event id the caller passes in.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class GiftCardTappedEvent extends EventStreamEvent {
  private final String event_id;

  public GiftCardTappedEvent(String eventId) {
    super(EventStream.Name.TAP, RegisterTapName.PAYMENT_TYPE_GIFT_CARD.value);
    this.event_id = eventId;
  }
}
