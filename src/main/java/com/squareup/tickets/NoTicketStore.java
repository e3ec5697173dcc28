package com.squareup.tickets;

import javax.inject.Inject;

/** The ticket store of builds without open tickets: it keeps none. */
public final class NoTicketStore implements TicketStore {
  @Inject NoTicketStore() {
  }
}
