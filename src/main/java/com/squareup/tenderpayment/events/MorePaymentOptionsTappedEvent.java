/*
 * Analytics tap event for the more payment options control; it carries nothing beyond its TAP
 * stream name and tap value.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class MorePaymentOptionsTappedEvent extends EventStreamEvent {
  public MorePaymentOptionsTappedEvent() {
    super(EventStream.Name.TAP, RegisterTapName.PAYMENT_OPTIONS_MORE.value);
  }
}
