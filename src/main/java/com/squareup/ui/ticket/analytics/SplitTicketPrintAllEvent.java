/*
 * Analytics action event for printing all split tickets, carrying two counts as public fields.
 */
package com.squareup.ui.ticket.analytics;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

public class SplitTicketPrintAllEvent extends ActionEvent {
  public final int previously_printed;

  public final int printed;

  /**
   * Arguments run printed then previously printed, so swapping them silently swaps the counts.
   */
  public SplitTicketPrintAllEvent(int printed, int previouslyPrinted) {
    super(RegisterActionName.SPLIT_TICKET_PRINT_ALL);
    this.printed = printed;
    this.previously_printed = previouslyPrinted;
  }
}
