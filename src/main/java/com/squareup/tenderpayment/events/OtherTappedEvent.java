/*
 * Analytics tap event for the other payment type, logged on the TAP stream; it records both the
 * caller's other tender type string and the event id, stored as passed.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class OtherTappedEvent extends EventStreamEvent {
  private final String other_tender_type;
  private final String event_id;

  public OtherTappedEvent(String otherTenderType, String eventId) {
    super(EventStream.Name.TAP, RegisterTapName.PAYMENT_TYPE_OTHER.value);
    this.other_tender_type = otherTenderType;
    this.event_id = eventId;
  }
}
