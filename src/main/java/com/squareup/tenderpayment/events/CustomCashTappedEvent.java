/*
 * Analytics tap event for the custom cash payment type, logged on the TAP stream and holding the
 * caller's event id as given.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class CustomCashTappedEvent extends EventStreamEvent {
  private String event_id;

  public CustomCashTappedEvent(String eventId) {
    super(EventStream.Name.TAP, RegisterTapName.PAYMENT_TYPE_CUSTOM_CASH.value);
    this.event_id = eventId;
  }
}
