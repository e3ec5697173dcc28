package com.squareup.server;

/** The next number of the merchant's ticket counter, for naming a new ticket. */
public class TicketIdentifierResponse extends SimpleResponse {
  public final int counter;

  public TicketIdentifierResponse(boolean success, int counter) {
    super(success);
    this.counter = counter;
  }

  @Override public String toString() {
    return "TicketIdentifierResponse{counter=" + counter + "}";
  }
}
