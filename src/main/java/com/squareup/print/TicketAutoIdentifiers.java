package com.squareup.print;

/**
 * Numbers the orders of a sale automatically (the ticket name printed for the kitchen), asking
 * the server for the next number.
 */
public interface TicketAutoIdentifiers {
  void cancelTicketIdentifierRequest();

  void requestTicketIdentifierIfNecessary();
}
