/*
 * A Dagger factory that builds TmnTimings from features, a clock, analytics, a HandlerFactory and
 * a ConnectivityManager provider. get reads the first four providers at the call and passes the
 * fifth on unread, since TmnTimings takes a Provider<ConnectivityManager> and can ask it for the
 * manager later. create wraps the five providers in a new factory.
 */
package com.squareup.tmn;

import android.net.ConnectivityManager;
import com.squareup.analytics.Analytics;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;
import javax.inject.Provider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TmnTimings_Factory implements Factory<TmnTimings> {
  private final Provider<Features> featuresProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<HandlerFactory> handlerFactoryProvider;

  private final Provider<ConnectivityManager> connectivityProviderProvider;

  public TmnTimings_Factory(Provider<Features> featuresProvider,
      Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<HandlerFactory> handlerFactoryProvider,
      Provider<ConnectivityManager> connectivityProviderProvider) {
    this.featuresProvider = featuresProvider;
    this.clockProvider = clockProvider;
    this.analyticsProvider = analyticsProvider;
    this.handlerFactoryProvider = handlerFactoryProvider;
    this.connectivityProviderProvider = connectivityProviderProvider;
  }

  @Override
  public TmnTimings get() {
    // The last argument is the provider itself, not its value, so no ConnectivityManager is
    // fetched while TmnTimings is built.
    return newInstance(featuresProvider.get(), clockProvider.get(), analyticsProvider.get(), handlerFactoryProvider.get(), connectivityProviderProvider);
  }

  public static TmnTimings_Factory create(Provider<Features> featuresProvider,
      Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<HandlerFactory> handlerFactoryProvider,
      Provider<ConnectivityManager> connectivityProviderProvider) {
    return new TmnTimings_Factory(featuresProvider, clockProvider, analyticsProvider, handlerFactoryProvider, connectivityProviderProvider);
  }

  /**
   * The parameter order mirrors the TmnTimings constructor.
   */
  public static TmnTimings newInstance(Features features, Clock clock, Analytics analytics, HandlerFactory handlerFactory, Provider<ConnectivityManager> connectivityProvider) {
    return new TmnTimings(features, clock, analytics, handlerFactory, connectivityProvider);
  }
}
