/*
 * Dagger factory for the SecureSessionService binding in MinesweeperModule.Prod, created from the
 * authenticated ServiceCreator. The provider field is named serviceProvider after the module's
 * parameter, while the static helper names its argument serviceCreator; both supply the same
 * ServiceCreator.
 */
package com.squareup.minesweeper;

import com.squareup.api.ServiceCreator;
import com.squareup.cardreader.SecureSessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MinesweeperModule_Prod_ProvideSecureSessionServiceFactory implements Factory<SecureSessionService> {
  private final javax.inject.Provider<ServiceCreator> serviceProvider;

  public MinesweeperModule_Prod_ProvideSecureSessionServiceFactory(javax.inject.Provider<ServiceCreator> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SecureSessionService get() {
    // A null from the module method becomes a NullPointerException here instead of reaching
    // consumers, and the static variant applies the same check through Preconditions.
    SecureSessionService provided = MinesweeperModule.Prod.provideSecureSessionService(serviceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    } else {
      return provided;
    }
  }

  public static MinesweeperModule_Prod_ProvideSecureSessionServiceFactory create(javax.inject.Provider<ServiceCreator> serviceProvider) {
    return new MinesweeperModule_Prod_ProvideSecureSessionServiceFactory(serviceProvider);
  }

  public static SecureSessionService provideSecureSessionService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(MinesweeperModule.Prod.provideSecureSessionService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
