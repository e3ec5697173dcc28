/*
 * Field-less analytics event logged on the TAP stream under the split tender tap name.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class SplitTenderTappedEvent extends EventStreamEvent {
  public SplitTenderTappedEvent() {
    super(EventStream.Name.TAP, RegisterTapName.SPLIT_TENDER.value);
  }
}
