package com.squareup.analytics;

/** Timings logged on the TIMING stream; each constant carries the name it is reported under. */
public enum RegisterTimingName {
  MAIN_THREAD_BLOCKED("Main Thread Blocked"),
  SERVER_CALL("Server Call"),
  OPEN_TICKETS_TICKET_IN_CART_UI("Open Tickets: Ticket In Cart UI"),
  OPEN_TICKETS_TICKET_SELECTED_TO_CART_UI("Open Tickets: Ticket Selected To Cart UI"),
  OPEN_TICKETS_LIST_RESPONSE_TO_TICKET_LIST("Open Tickets: List Response To Ticket List"),
  TRANSACTION("Transaction");

  public final String value;

  RegisterTimingName(String value) {
    this.value = value;
  }
}
