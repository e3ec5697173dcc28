/*
 * Field-less analytics event logged on the TAP stream under the other-tender tap name from
 * RegisterTapName.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterTapName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class OtherTenderTenderEvent extends EventStreamEvent {
  public OtherTenderTenderEvent() {
    super(EventStream.Name.TAP, RegisterTapName.OTHER_TENDER.value);
  }
}
