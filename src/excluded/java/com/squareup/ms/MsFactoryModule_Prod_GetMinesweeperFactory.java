/*
 * Dagger factory for the Prod submodule's Minesweeper binding: get() resolves MsFactory from its
 * provider on every call and passes it to the module method, whose result must not be null.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MsFactoryModule_Prod_GetMinesweeperFactory implements Factory<Minesweeper> {
  private final MsFactoryModule.Prod module;

  private final Provider<MsFactory> msFactoryProvider;

  public MsFactoryModule_Prod_GetMinesweeperFactory(MsFactoryModule.Prod module,
      Provider<MsFactory> msFactoryProvider) {
    this.module = module;
    this.msFactoryProvider = msFactoryProvider;
  }

  @Override
  public Minesweeper get() {
    return getMinesweeper(module, msFactoryProvider.get());
  }

  public static MsFactoryModule_Prod_GetMinesweeperFactory create(MsFactoryModule.Prod module,
      Provider<MsFactory> msFactoryProvider) {
    return new MsFactoryModule_Prod_GetMinesweeperFactory(module, msFactoryProvider);
  }

  public static Minesweeper getMinesweeper(MsFactoryModule.Prod instance, MsFactory msFactory) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.getMinesweeper(msFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
