package com.squareup.tickets;

/** Takes the result of a {@link TicketsTask}, on the main thread. */
public interface TicketsCallback<T> {
  void call(TicketsResult<T> result);
}
