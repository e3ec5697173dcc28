/*
 * Builds DeepLinks instances for Dagger from three providers: one for Analytics, one for the
 * PosContainer and one for the list of DeepLinkHandlers. The static create method stores the
 * providers. get resolves each provider and passes the results to newInstance, which calls the
 * DeepLinks constructor directly.
 */
package com.squareup.ui.main;

import com.squareup.analytics.Analytics;
import com.squareup.deeplinks.DeepLinkHandler;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class DeepLinks_Factory implements Factory<DeepLinks> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<PosContainer> mainContainerProvider;
  private final Provider<List<DeepLinkHandler>> handlersProvider;

  public DeepLinks_Factory(Provider<Analytics> analyticsProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<List<DeepLinkHandler>> handlersProvider) {
    this.analyticsProvider = analyticsProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.handlersProvider = handlersProvider;
  }

  @Override
  public DeepLinks get() {
    // Each call asks every provider again, so this factory keeps no instance of its own and each
    // get builds a new DeepLinks.
    return newInstance(analyticsProvider.get(), mainContainerProvider.get(), handlersProvider.get());
  }

  public static DeepLinks_Factory create(Provider<Analytics> analyticsProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<List<DeepLinkHandler>> handlersProvider) {
    return new DeepLinks_Factory(analyticsProvider, mainContainerProvider, handlersProvider);
  }

  public static DeepLinks newInstance(Analytics analytics, PosContainer mainContainer,
      List<DeepLinkHandler> handlers) {
    return new DeepLinks(analytics, mainContainer, handlers);
  }
}
