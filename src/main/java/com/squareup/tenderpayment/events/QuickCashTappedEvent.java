/*
 * Analytics tap event for a quick cash button, logged on the TAP stream with the event id and the
 * Money amount tendered, both kept exactly as the caller passed them.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.protos.common.Money;

public class QuickCashTappedEvent extends EventStreamEvent {
  private final String event_id;
  private final Money tendered_amount;

  public QuickCashTappedEvent(String eventId, Money cash) {
    super(EventStream.Name.TAP, RegisterTapName.PAYMENT_TYPE_QUICK_CASH.value);
    this.event_id = eventId;
    this.tendered_amount = cash;
  }

}
