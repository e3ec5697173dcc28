package com.squareup.tickets;

/** Runs work and tasks on the ticket store away from the main thread. */
public interface TicketsExecutor<D extends TicketDatabase> {
  void execute(Runnable work);

  <T> void execute(TicketsTask<T, D> task, TicketsCallback<T> callback);
}
