/*
 * Supplies the Clock by calling CommonAppModule.provideClock on each get(). Having no
 * dependencies, the factory is stateless, and create() always returns the one static INSTANCE. A
 * null Clock throws a NullPointerException.
 */
package com.squareup;

import com.squareup.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvideClockFactory implements Factory<Clock> {
  private static final CommonAppModule_ProvideClockFactory INSTANCE = new CommonAppModule_ProvideClockFactory();

  @Override
  public Clock get() {
    return provideClock();
  }

  public static CommonAppModule_ProvideClockFactory create() {
    return INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNull(CommonAppModule.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
