/*
 * Dagger module binding three ticket and home screen interfaces to their no-op implementations.
 */
package com.squareup.ui.ticket.api;

import com.squareup.tickets.TicketCardNameHandler;
import com.squareup.ui.main.HomeScreenSelector;
import com.squareup.ui.main.NoopHomeScreenSelector;

import dagger.Binds;

@dagger.Module
public abstract class NoOpenTicketsModule {

  @Binds
  abstract TicketCardNameHandler provideTicketCardNameHandler(TicketCardNameHandler.NoOpTicketCardNameHandler ticketCardNameHandler);

  @Binds
  abstract HomeScreenSelector provideHomeScreenSelector(NoopHomeScreenSelector homeScreenSelector);

  /**
   * Requests for OpenTicketsHomeScreenSelector receive NoOpenTicketsHomeScreenSelector.
   */
  @Binds
  abstract OpenTicketsHomeScreenSelector provideOpenTicketsHomeScreenSelector(NoOpenTicketsHomeScreenSelector openTicketsHomeScreenSelector);
}
