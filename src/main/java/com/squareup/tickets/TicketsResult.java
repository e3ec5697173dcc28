package com.squareup.tickets;

/** The result of a ticket task: its value, or, read, the failure it ended in. */
public interface TicketsResult<T> {
  T get();
}
