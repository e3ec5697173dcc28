/*
 * Supplies StarMicronicsPrinter.Factory instances to Dagger: get() pulls an Analytics and a
 * MainThread from the two stored providers and passes them to newInstance, which calls the Factory
 * constructor, while create() only wraps the providers in this class.
 */
package com.squareup.print;

import com.squareup.analytics.Analytics;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarMicronicsPrinter_Factory_Factory
    implements Factory<StarMicronicsPrinter.Factory> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<MainThread> handlerProvider;

  public StarMicronicsPrinter_Factory_Factory(
      Provider<Analytics> analyticsProvider, Provider<MainThread> handlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public StarMicronicsPrinter.Factory get() {
    // Each call builds a new Factory and asks both providers again, so this class keeps no
    // instance between calls.
    return newInstance(analyticsProvider.get(), handlerProvider.get());
  }

  public static StarMicronicsPrinter_Factory_Factory create(
      Provider<Analytics> analyticsProvider, Provider<MainThread> handlerProvider) {
    return new StarMicronicsPrinter_Factory_Factory(analyticsProvider, handlerProvider);
  }

  public static StarMicronicsPrinter.Factory newInstance(Analytics analytics, MainThread handler) {
    return new StarMicronicsPrinter.Factory(analytics, handler);
  }
}
