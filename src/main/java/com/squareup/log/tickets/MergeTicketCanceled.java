/*
 * Action event recording a canceled ticket merge. It holds the counts of open tickets loaded,
 * matched and picked, plus the cart's ticket name, all set once in the constructor.
 */
package com.squareup.log.tickets;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** A merge of tickets into the cart was canceled. */
public class MergeTicketCanceled extends ActionEvent {
  public final int openTicketsLoadedCount;
  public final int openTicketsMatchedCount;
  /**
   * Counts the tickets that were picked, where the before-merge event counts the tickets moved.
   */
  public final int pickedTicketsCount;
  public final String cartFuzzyTicketName;

  public MergeTicketCanceled(int openTicketsLoadedCount, int openTicketsMatchedCount, int pickedTicketsCount, String cartFuzzyTicketName) {
    super(RegisterActionName.OPEN_TICKETS_MERGE_CANCELED);
    this.openTicketsLoadedCount = openTicketsLoadedCount;
    this.openTicketsMatchedCount = openTicketsMatchedCount;
    this.pickedTicketsCount = pickedTicketsCount;
    this.cartFuzzyTicketName = cartFuzzyTicketName;
  }
}
