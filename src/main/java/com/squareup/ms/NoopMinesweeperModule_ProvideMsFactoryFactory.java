/*
 * Hands Dagger the MsFactory from NoopMinesweeperModule through one shared factory. get and
 * provideMsFactory both return the module's value and throw a NullPointerException if it is null.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoopMinesweeperModule_ProvideMsFactoryFactory implements Factory<MsFactory> {
  @Override
  public MsFactory get() {
    return provideMsFactory();
  }

  public static NoopMinesweeperModule_ProvideMsFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MsFactory provideMsFactory() {
    return Preconditions.checkNotNull(NoopMinesweeperModule.provideMsFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoopMinesweeperModule_ProvideMsFactoryFactory INSTANCE = new NoopMinesweeperModule_ProvideMsFactoryFactory();
  }
}
