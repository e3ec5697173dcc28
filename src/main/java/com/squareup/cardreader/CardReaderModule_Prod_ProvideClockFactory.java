/*
 * Supplies the Clock from the static CardReaderModule.Prod.provideClock. The factory holds no
 * state, so create hands back one shared instance, and get calls the module method on every
 * request.
 */
package com.squareup.cardreader;

import com.squareup.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardReaderModule_Prod_ProvideClockFactory implements Factory<Clock> {
  private static final CardReaderModule_Prod_ProvideClockFactory INSTANCE = new CardReaderModule_Prod_ProvideClockFactory();

  @Override
  public Clock get() {
    return provideClock();
  }

  public static CardReaderModule_Prod_ProvideClockFactory create() {
    return INSTANCE;
  }

  /** Proxies {@link CardReaderModule.Prod#provideClock}. */
  public static Clock provideClock() {
    // A null clock from the module throws NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNull(CardReaderModule.Prod.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
