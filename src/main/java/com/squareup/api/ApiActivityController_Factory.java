/*
 * Dagger factory that builds ApiActivityController from eight providers. get() reads every
 * provider again on each call and passes the values to newInstance, so each call returns a new
 * controller. create() builds the factory, and newInstance() calls the @Inject constructor
 * directly.
 */
package com.squareup.api;

import com.squareup.ActivityListener;
import com.squareup.AppDelegate;
import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadBus;
import com.squareup.log.UUIDGenerator;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiActivityController_Factory implements Factory<ApiActivityController> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<UUIDGenerator> uuidGeneratorProvider;
  private final Provider<AppDelegate> appDelegateProvider;
  private final Provider<ApiValidator> apiValidatorProvider;
  private final Provider<ActivityListener> activityListenerProvider;
  private final Provider<Clock> clockProvider;
  /**
   * The Boolean is unboxed into the controller's primitive isReaderSdk, so a null from this
   * provider would throw NullPointerException.
   */
  private final Provider<Boolean> isReaderSdkProvider;
  private final Provider<BadBus> busProvider;

  public ApiActivityController_Factory(
      Provider<Analytics> analyticsProvider,
      Provider<UUIDGenerator> uuidGeneratorProvider,
      Provider<AppDelegate> appDelegateProvider,
      Provider<ApiValidator> apiValidatorProvider,
      Provider<ActivityListener> activityListenerProvider,
      Provider<Clock> clockProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<BadBus> busProvider) {
    this.analyticsProvider = analyticsProvider;
    this.uuidGeneratorProvider = uuidGeneratorProvider;
    this.appDelegateProvider = appDelegateProvider;
    this.apiValidatorProvider = apiValidatorProvider;
    this.activityListenerProvider = activityListenerProvider;
    this.clockProvider = clockProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.busProvider = busProvider;
  }

  @Override
  public ApiActivityController get() {
    // The arguments must stay in the constructor's order: analytics, UUID generator, app delegate,
    // validator, activity listener, clock, Reader SDK flag, bus.
    return newInstance(
        analyticsProvider.get(),
        uuidGeneratorProvider.get(),
        appDelegateProvider.get(),
        apiValidatorProvider.get(),
        activityListenerProvider.get(),
        clockProvider.get(),
        isReaderSdkProvider.get(),
        busProvider.get());
  }

  public static ApiActivityController_Factory create(
      Provider<Analytics> analyticsProvider,
      Provider<UUIDGenerator> uuidGeneratorProvider,
      Provider<AppDelegate> appDelegateProvider,
      Provider<ApiValidator> apiValidatorProvider,
      Provider<ActivityListener> activityListenerProvider,
      Provider<Clock> clockProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<BadBus> busProvider) {
    return new ApiActivityController_Factory(analyticsProvider, uuidGeneratorProvider,
        appDelegateProvider, apiValidatorProvider, activityListenerProvider, clockProvider,
        isReaderSdkProvider, busProvider);
  }

  /**
   * Passes the arguments straight through to the constructor in the same order.
   */
  public static ApiActivityController newInstance(Analytics analytics, UUIDGenerator uuidGenerator,
      AppDelegate appDelegate, ApiValidator validationHolder,
      ActivityListener activityListener, Clock clock, boolean isReaderSdk, BadBus bus) {
    return new ApiActivityController(analytics, uuidGenerator, appDelegate, validationHolder,
        activityListener, clock, isReaderSdk, bus);
  }
}
