/*
 * Analytics view event, logged on the VIEW stream rather than TAP, for when the split tender
 * warning dialog is shown; it carries no fields.
 */
package com.squareup.tenderpayment.events;

import com.squareup.analytics.RegisterViewName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

public class SplitTenderCancelWarningShown extends EventStreamEvent {
  public SplitTenderCancelWarningShown() {
    super(EventStream.Name.VIEW, RegisterViewName.SPLIT_TENDER_WARNING_DIALOG.value);
  }
}
