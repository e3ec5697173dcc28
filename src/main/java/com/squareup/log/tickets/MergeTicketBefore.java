/*
 * Action event holding the state of a ticket merge before the tickets move to the cart. It records
 * the counts of tickets loaded, matched and moved, plus text for the cart's ticket name and
 * totals.
 */
package com.squareup.log.tickets;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** Tickets merged into the cart: the tickets and totals before the move. */
public class MergeTicketBefore extends ActionEvent {
  public final int openTicketsLoadedCount;
  public final int openTicketsMatchedCount;
  public final int ticketsMovedToCartCount;
  public final String cartFuzzyTicketName;
  /**
   * Both totals arrive already formatted as strings; this class does no money formatting.
   */
  public final String pickedTicketsTotal;
  public final String cartTotalBeforeMove;

  public MergeTicketBefore(int openTicketsLoadedCount, int openTicketsMatchedCount, int ticketsMovedToCartCount, String cartFuzzyTicketName, String pickedTicketsTotal, String cartTotalBeforeMove) {
    super(RegisterActionName.OPEN_TICKETS_MERGE_BEFORE);
    this.openTicketsLoadedCount = openTicketsLoadedCount;
    this.openTicketsMatchedCount = openTicketsMatchedCount;
    this.ticketsMovedToCartCount = ticketsMovedToCartCount;
    this.cartFuzzyTicketName = cartFuzzyTicketName;
    this.pickedTicketsTotal = pickedTicketsTotal;
    this.cartTotalBeforeMove = cartTotalBeforeMove;
  }
}
