/*
 * Dagger factory for the MinesweeperService binding in MinesweeperModule.Prod, which asks the
 * authenticated ServiceCreator for the Retrofit interface. If the module method returns null,
 * get() and the static helper both fail with a NullPointerException carrying the same message.
 */
package com.squareup.minesweeper;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MinesweeperModule_Prod_ProvideMinesweeperServiceFactory implements Factory<MinesweeperService> {
  private final javax.inject.Provider<ServiceCreator> serviceCreatorProvider;

  public MinesweeperModule_Prod_ProvideMinesweeperServiceFactory(javax.inject.Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public MinesweeperService get() {
    // Each call runs the module method again; the app scoping declared on that method is not
    // applied by this factory.
    MinesweeperService provided = MinesweeperModule.Prod.provideMinesweeperService(serviceCreatorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    } else {
      return provided;
    }
  }

  public static MinesweeperModule_Prod_ProvideMinesweeperServiceFactory create(javax.inject.Provider<ServiceCreator> serviceCreatorProvider) {
    return new MinesweeperModule_Prod_ProvideMinesweeperServiceFactory(serviceCreatorProvider);
  }

  public static MinesweeperService provideMinesweeperService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(MinesweeperModule.Prod.provideMinesweeperService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
