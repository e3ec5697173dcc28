package com.squareup.tickets;

/** Results of ticket tasks that succeeded. */
public final class TicketsResults {
  private TicketsResults() {
  }

  public static <T> TicketsResult<T> of(final T value) {
    return () -> value;
  }
}
