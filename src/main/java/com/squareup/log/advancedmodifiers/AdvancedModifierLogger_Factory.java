/*
 * Builds AdvancedModifierLogger instances for Dagger. Each get asks the Analytics provider afresh
 * and passes the result to newInstance, so each call yields a new logger.
 */
package com.squareup.log.advancedmodifiers;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdvancedModifierLogger_Factory implements Factory<AdvancedModifierLogger> {
  private final Provider<Analytics> analyticsProvider;

  public AdvancedModifierLogger_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdvancedModifierLogger get() {
    return newInstance(analyticsProvider.get());
  }

  public static AdvancedModifierLogger_Factory create(Provider<Analytics> analyticsProvider) {
    return new AdvancedModifierLogger_Factory(analyticsProvider);
  }

  /**
   * Builds the logger from an Analytics already in hand, without going through a provider.
   */
  public static AdvancedModifierLogger newInstance(Analytics analytics) {
    return new AdvancedModifierLogger(analytics);
  }
}
