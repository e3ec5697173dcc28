/*
 * Wires the no-tickets variant into dependency injection. The ticket store binds to NoTicketStore,
 * and both ticket interfaces bind to NoTickets. The scheduling, sweeping, template-count and
 * predefined-ticket helpers resolve to their NoOp singletons.
 */
package com.squareup.tickets;

import com.squareup.opentickets.AvailableTemplateCountCache;
import com.squareup.opentickets.PredefinedTickets;
import com.squareup.opentickets.TicketsListScheduler;
import com.squareup.opentickets.TicketsSweeperManager;

import dagger.Binds;
import dagger.Provides;

@dagger.Module public abstract class NoTicketsModule {

  @Binds abstract TicketStore provideTicketStore(NoTicketStore noTicketStore);

  /**
   * Each provider returns a shared INSTANCE rather than building a new object.
   */
  @Provides static AvailableTemplateCountCache provideAvailableTemplateCountCache() {
    return AvailableTemplateCountCache.NoOp.INSTANCE;
  }

  @Provides static TicketsSweeperManager provideSweeperManager() {
    return TicketsSweeperManager.NoOp.INSTANCE;
  }

  @Provides static TicketsListScheduler provideListScheduler() {
    return TicketsListScheduler.NoOp.INSTANCE;
  }

  @Provides static PredefinedTickets providePredefinedTickets() {
    return PredefinedTickets.NoOp.INSTANCE;
  }

  @Binds abstract Tickets.InternalTickets provideInternalTickets(NoTickets tickets);
  @Binds abstract Tickets provideTickets(NoTickets tickets);
}
