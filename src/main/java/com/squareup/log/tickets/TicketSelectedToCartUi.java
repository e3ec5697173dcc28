package com.squareup.log.tickets;

import com.squareup.analytics.RegisterTimingName;
import com.squareup.analytics.event.v1.TimingEvent;

/** How long a selected ticket took to reach the cart. */
public class TicketSelectedToCartUi extends TimingEvent {
  public final int durationMs;
  public final String ticketClientId;

  public TicketSelectedToCartUi(int durationMs, String ticketClientId) {
    super(RegisterTimingName.OPEN_TICKETS_TICKET_SELECTED_TO_CART_UI);
    this.durationMs = durationMs;
    this.ticketClientId = ticketClientId;
  }
}
