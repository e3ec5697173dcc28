package com.squareup.tickets;

import javax.inject.Inject;

/** The ticket store of a build without open tickets: it holds none. */
public final class NoTicketStore implements TicketStore {
  @Inject public NoTicketStore() {
  }
}
