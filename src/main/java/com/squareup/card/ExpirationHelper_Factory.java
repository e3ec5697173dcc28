/*
 * Dagger factory for ExpirationHelper: each get() asks the clock provider for a Clock and builds a
 * new helper, while newInstance builds one from a Clock already in hand.
 */
package com.squareup.card;

import com.squareup.util.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExpirationHelper_Factory implements Factory<ExpirationHelper> {
  private final Provider<Clock> clockProvider;

  public ExpirationHelper_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public ExpirationHelper get() {
    return newInstance(clockProvider.get());
  }

  public static ExpirationHelper_Factory create(Provider<Clock> clockProvider) {
    return new ExpirationHelper_Factory(clockProvider);
  }

  public static ExpirationHelper newInstance(Clock clock) {
    return new ExpirationHelper(clock);
  }
}
