package com.squareup.tickets;

/** A store of open tickets that ticket tasks run against, on the file thread. */
public interface TicketDatabase {
}
