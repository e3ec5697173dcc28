/*
 * Provides the nested StoreAndForwardQuickEnableCoordinator.Factory, which is built from a Res
 * alone. Unlike the coordinator factory, it takes no screen Observable at injection time.
 */
package com.squareup.ui.buyer.storeandforward;

import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAndForwardQuickEnableCoordinator_Factory_Factory
    implements Factory<StoreAndForwardQuickEnableCoordinator.Factory> {
  private final Provider<Res> resProvider;

  public StoreAndForwardQuickEnableCoordinator_Factory_Factory(Provider<Res> resProvider) {
    this.resProvider = resProvider;
  }

  @Override
  public StoreAndForwardQuickEnableCoordinator.Factory get() {
    // Res is resolved again on every get call.
    return newInstance(resProvider.get());
  }

  public static StoreAndForwardQuickEnableCoordinator_Factory_Factory create(
      Provider<Res> resProvider) {
    return new StoreAndForwardQuickEnableCoordinator_Factory_Factory(resProvider);
  }

  public static StoreAndForwardQuickEnableCoordinator.Factory newInstance(Res res) {
    return new StoreAndForwardQuickEnableCoordinator.Factory(res);
  }
}
