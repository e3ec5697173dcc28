/*
 * Makes a new DiningOptionCache on every get, wiring it to the catalog and the event sink.
 */
package com.squareup.ui.main;

import com.squareup.badbus.BadEventSink;
import com.squareup.cogs.Cogs;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DiningOptionCache_Factory implements Factory<DiningOptionCache> {
  /**
   * Handed to the cache as a provider rather than resolved here, so Cogs is fetched only when the
   * cache itself asks for it.
   */
  private final Provider<Cogs> cogsProviderProvider;

  private final Provider<BadEventSink> eventSinkProvider;

  public DiningOptionCache_Factory(Provider<Cogs> cogsProviderProvider, Provider<BadEventSink> eventSinkProvider) {
    this.cogsProviderProvider = cogsProviderProvider;
    this.eventSinkProvider = eventSinkProvider;
  }

  @Override
  public DiningOptionCache get() {
    // The event sink, by contrast, is resolved at once and passed in as an instance.
    return newInstance(cogsProviderProvider, eventSinkProvider.get());
  }

  public static DiningOptionCache_Factory create(Provider<Cogs> cogsProviderProvider, Provider<BadEventSink> eventSinkProvider) {
    return new DiningOptionCache_Factory(cogsProviderProvider, eventSinkProvider);
  }

  public static DiningOptionCache newInstance(Provider<Cogs> cogsProvider, BadEventSink eventSink) {
    return new DiningOptionCache(cogsProvider, eventSink);
  }
}
