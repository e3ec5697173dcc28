/*
 * Dagger factory for RealSelectTenderViewFactory: get() takes the current
 * SelectTenderCoordinator.Factory from its provider and passes it to newInstance, which calls the
 * constructor; create wraps a provider for generated components.
 */
package com.squareup.checkoutflow.selecttender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealSelectTenderViewFactory_Factory
    implements Factory<RealSelectTenderViewFactory> {
  private final Provider<SelectTenderCoordinator.Factory> selectTenderFactoryProvider;

  public RealSelectTenderViewFactory_Factory(
      Provider<SelectTenderCoordinator.Factory> selectTenderFactoryProvider) {
    this.selectTenderFactoryProvider = selectTenderFactoryProvider;
  }

  @Override
  public RealSelectTenderViewFactory get() {
    // A new RealSelectTenderViewFactory on every call; nothing is cached here.
    return newInstance(selectTenderFactoryProvider.get());
  }

  public static RealSelectTenderViewFactory_Factory create(
      Provider<SelectTenderCoordinator.Factory> selectTenderFactoryProvider) {
    return new RealSelectTenderViewFactory_Factory(selectTenderFactoryProvider);
  }

  public static RealSelectTenderViewFactory newInstance(
      SelectTenderCoordinator.Factory selectTenderFactory) {
    return new RealSelectTenderViewFactory(selectTenderFactory);
  }
}
