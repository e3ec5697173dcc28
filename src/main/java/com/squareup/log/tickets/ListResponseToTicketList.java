package com.squareup.log.tickets;

import com.squareup.analytics.RegisterTimingName;
import com.squareup.analytics.event.v1.TimingEvent;

/** How long the ticket list took to show after the list response. */
public class ListResponseToTicketList extends TimingEvent {
  public final int durationMs;
  public final int numberOfTicketsInResponse;

  public ListResponseToTicketList(int durationMs, int numberOfTicketsInResponse) {
    super(RegisterTimingName.OPEN_TICKETS_LIST_RESPONSE_TO_TICKET_LIST);
    this.durationMs = durationMs;
    this.numberOfTicketsInResponse = numberOfTicketsInResponse;
  }
}
