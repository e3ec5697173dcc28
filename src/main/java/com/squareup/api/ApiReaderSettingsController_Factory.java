/*
 * Builds ApiReaderSettingsController for Dagger from three providers: a Clock, Analytics and an
 * ApiRequestController. create only stores the providers, and each get() reads all three in that
 * order and passes them to newInstance, which calls the constructor. newInstance is static, so it
 * can also be called directly with dependencies already in hand.
 */
package com.squareup.api;

import com.squareup.analytics.Analytics;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiReaderSettingsController_Factory implements Factory<ApiReaderSettingsController> {
  private final Provider<Clock> clockProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ApiRequestController> requestControllerProvider;

  public ApiReaderSettingsController_Factory(Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ApiRequestController> requestControllerProvider) {
    this.clockProvider = clockProvider;
    this.analyticsProvider = analyticsProvider;
    this.requestControllerProvider = requestControllerProvider;
  }

  @Override
  public ApiReaderSettingsController get() {
    // Dependencies are read at each get(), so a provider that builds new objects gives every
    // controller a fresh set.
    return newInstance(clockProvider.get(), analyticsProvider.get(), requestControllerProvider.get());
  }

  public static ApiReaderSettingsController_Factory create(Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ApiRequestController> requestControllerProvider) {
    return new ApiReaderSettingsController_Factory(clockProvider, analyticsProvider, requestControllerProvider);
  }

  public static ApiReaderSettingsController newInstance(Clock clock, Analytics analytics, ApiRequestController requestController) {
    return new ApiReaderSettingsController(clock, analytics, requestController);
  }
}
