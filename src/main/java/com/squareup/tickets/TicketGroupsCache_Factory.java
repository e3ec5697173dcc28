/*
 * Dagger factory that builds a TicketGroupsCache from a Cogs provider; get() asks the provider for
 * a Cogs on each call and passes it to newInstance, which calls the injected constructor.
 */
package com.squareup.tickets;

import com.squareup.cogs.Cogs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketGroupsCache_Factory implements Factory<TicketGroupsCache> {
  private final Provider<Cogs> cogsProvider;

  public TicketGroupsCache_Factory(Provider<Cogs> cogsProvider) {
    this.cogsProvider = cogsProvider;
  }

  @Override
  public TicketGroupsCache get() {
    return newInstance(cogsProvider.get());
  }

  public static TicketGroupsCache_Factory create(Provider<Cogs> cogsProvider) {
    return new TicketGroupsCache_Factory(cogsProvider);
  }

  public static TicketGroupsCache newInstance(Cogs cogs) {
    return new TicketGroupsCache(cogs);
  }
}
