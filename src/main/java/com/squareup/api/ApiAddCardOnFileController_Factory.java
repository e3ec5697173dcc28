/*
 * Dagger factory for ApiAddCardOnFileController that holds one provider per constructor argument.
 * get() pulls a fresh value from each provider and calls newInstance, so each call creates a new
 * controller. create() builds the factory, and newInstance() can call the package-private @Inject
 * constructor because the factory is in the same package.
 */
package com.squareup.api;

import android.content.res.Resources;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiAddCardOnFileController_Factory
    implements Factory<ApiAddCardOnFileController> {
  private final Provider<Clock> clockProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<ApiRequestController> requestControllerProvider;
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public ApiAddCardOnFileController_Factory(
      Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Resources> resourcesProvider,
      Provider<ApiRequestController> requestControllerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.clockProvider = clockProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
    this.requestControllerProvider = requestControllerProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  @Override
  public ApiAddCardOnFileController get() {
    return newInstance(
        clockProvider.get(),
        analyticsProvider.get(),
        resourcesProvider.get(),
        requestControllerProvider.get(),
        ohSnapLoggerProvider.get());
  }

  public static ApiAddCardOnFileController_Factory create(
      Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Resources> resourcesProvider,
      Provider<ApiRequestController> requestControllerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new ApiAddCardOnFileController_Factory(clockProvider, analyticsProvider,
        resourcesProvider, requestControllerProvider, ohSnapLoggerProvider);
  }

  /**
   * The arguments follow the constructor's order: clock, analytics, resources, request controller,
   * logger.
   */
  public static ApiAddCardOnFileController newInstance(Clock clock, Analytics analytics,
      Resources resources, ApiRequestController requestController, OhSnapLogger ohSnapLogger) {
    return new ApiAddCardOnFileController(clock, analytics, resources, requestController,
        ohSnapLogger);
  }
}
