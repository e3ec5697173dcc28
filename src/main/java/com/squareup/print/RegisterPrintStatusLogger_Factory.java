/*
 * Dagger Factory for RegisterPrintStatusLogger over one Analytics provider. Each get() pulls
 * Analytics and builds a new logger through newInstance.
 */
package com.squareup.print;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegisterPrintStatusLogger_Factory implements Factory<RegisterPrintStatusLogger> {
  private final Provider<Analytics> analyticsProvider;

  public RegisterPrintStatusLogger_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RegisterPrintStatusLogger get() {
    // Asks the provider for Analytics on every call.
    return newInstance(analyticsProvider.get());
  }

  public static RegisterPrintStatusLogger_Factory create(Provider<Analytics> analyticsProvider) {
    return new RegisterPrintStatusLogger_Factory(analyticsProvider);
  }

  public static RegisterPrintStatusLogger newInstance(Analytics analytics) {
    return new RegisterPrintStatusLogger(analytics);
  }
}
