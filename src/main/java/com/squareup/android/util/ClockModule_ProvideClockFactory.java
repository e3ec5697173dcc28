/*
 * Supplies a Clock to Dagger with no inputs, through one shared factory instance.
 */
package com.squareup.android.util;

import com.squareup.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static ClockModule_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNull(ClockModule.INSTANCE.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class puts off creating the single factory until create() first touches it, relying
   * on lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final ClockModule_ProvideClockFactory INSTANCE = new ClockModule_ProvideClockFactory();
  }
}
