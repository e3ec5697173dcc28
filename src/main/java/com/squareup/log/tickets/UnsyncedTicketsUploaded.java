/*
 * Action event carrying how many offline-edited tickets were uploaded. The count is stored as
 * given, with no check for zero or negative values.
 */
package com.squareup.log.tickets;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** Tickets edited offline were sent to the server. */
public class UnsyncedTicketsUploaded extends ActionEvent {
  public final int unsyncedTicketsCount;

  public UnsyncedTicketsUploaded(int unsyncedTicketsCount) {
    super(RegisterActionName.OPEN_TICKETS_UNSYNCED_TICKETS_UPLOADED);
    this.unsyncedTicketsCount = unsyncedTicketsCount;
  }
}
