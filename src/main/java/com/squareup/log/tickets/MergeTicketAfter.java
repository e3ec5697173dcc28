package com.squareup.log.tickets;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** Tickets merged into the cart: what is still held and the cart total after the move. */
public class MergeTicketAfter extends ActionEvent {
  public final int ticketsStillHeld;
  public final String cartFuzzyTicketName;
  public final String cartTotalAfterMove;

  public MergeTicketAfter(int ticketsStillHeld, String cartFuzzyTicketName, String cartTotalAfterMove) {
    super(RegisterActionName.OPEN_TICKETS_MERGE_AFTER);
    this.ticketsStillHeld = ticketsStillHeld;
    this.cartFuzzyTicketName = cartFuzzyTicketName;
    this.cartTotalAfterMove = cartTotalAfterMove;
  }
}
