/*
 * Analytics action event for saving all split tickets, carrying two counts as public fields.
 */
package com.squareup.ui.ticket.analytics;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

public class SplitTicketSaveAllEvent extends ActionEvent {
  public final int previously_saved;

  public final int saved;

  /**
   * The saved count comes first and the previously saved count second.
   */
  public SplitTicketSaveAllEvent(int saved, int previouslySaved) {
    super(RegisterActionName.SPLIT_TICKET_SAVE_ALL);
    this.saved = saved;
    this.previously_saved = previouslySaved;
  }
}
