/*
 * Supplies the BadBus by calling CommonAppModule.provideBadBus on every get(). With no
 * dependencies the factory keeps no state, so create() always returns the same static INSTANCE. A
 * null result throws a NullPointerException.
 */
package com.squareup;

import com.squareup.badbus.BadBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvideBadBusFactory implements Factory<BadBus> {
  private static final CommonAppModule_ProvideBadBusFactory INSTANCE = new CommonAppModule_ProvideBadBusFactory();

  @Override
  public BadBus get() {
    return provideBadBus();
  }

  public static CommonAppModule_ProvideBadBusFactory create() {
    return INSTANCE;
  }

  public static BadBus provideBadBus() {
    return Preconditions.checkNotNull(CommonAppModule.provideBadBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
