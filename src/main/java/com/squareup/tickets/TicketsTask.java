package com.squareup.tickets;

/** Work on the ticket store, run on the file thread; what it gives goes to a {@link TicketsCallback}. */
public interface TicketsTask<T, D extends TicketDatabase> {
  T perform(D ticketDatabase);
}
