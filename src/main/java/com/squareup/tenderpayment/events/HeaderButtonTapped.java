/*
 * Analytics tap event for a header button, logged on the TAP stream under the no-sale payment type
 * name and holding the given event id.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class HeaderButtonTapped extends EventStreamEvent {
  private final String event_id;

  public HeaderButtonTapped(String eventId) {
    super(EventStream.Name.TAP, RegisterTapName.PAYMENT_TYPE_NO_SALE.value);
    this.event_id = eventId;
  }
}
