/*
 * Builds ApiTransactionController instances from ten providers, one per constructor parameter.
 * Each get() call pulls a value from every provider and passes them to newInstance in constructor
 * order, so every call yields a new controller. create wraps the same providers in a factory, and
 * newInstance constructs directly from values a caller already holds.
 */
package com.squareup.api;

import android.content.res.Resources;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.Transaction;
import com.squareup.ui.main.Home;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiTransactionController_Factory implements Factory<ApiTransactionController> {
  private final Provider<Clock> clockProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<ApiRequestController> apiRequestControllerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The Boolean is unboxed when passed to newInstance, so a provider returning null throws
   * NullPointerException there.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<String> userTokenProvider;

  private final Provider<Home> homeProvider;

  private final Provider<ApiTransactionState> apiStateProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public ApiTransactionController_Factory(Provider<Clock> clockProvider,
      Provider<Transaction> transactionProvider, Provider<Resources> resourcesProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<ApiRequestController> apiRequestControllerProvider,
      Provider<Analytics> analyticsProvider, Provider<Boolean> isReaderSdkProvider,
      Provider<String> userTokenProvider, Provider<Home> homeProvider,
      Provider<ApiTransactionState> apiStateProvider) {
    this.clockProvider = clockProvider;
    this.transactionProvider = transactionProvider;
    this.resourcesProvider = resourcesProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.apiRequestControllerProvider = apiRequestControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.userTokenProvider = userTokenProvider;
    this.homeProvider = homeProvider;
    this.apiStateProvider = apiStateProvider;
  }

  /**
   * Nothing is cached here, so any reuse of a single controller has to come from whoever holds
   * this factory.
   */
  @Override
  public ApiTransactionController get() {
    return newInstance(clockProvider.get(), transactionProvider.get(), resourcesProvider.get(),
        ohSnapLoggerProvider.get(), apiRequestControllerProvider.get(), analyticsProvider.get(),
        isReaderSdkProvider.get(), userTokenProvider.get(), homeProvider.get(),
        apiStateProvider.get());
  }

  public static ApiTransactionController_Factory create(Provider<Clock> clockProvider,
      Provider<Transaction> transactionProvider, Provider<Resources> resourcesProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<ApiRequestController> apiRequestControllerProvider,
      Provider<Analytics> analyticsProvider, Provider<Boolean> isReaderSdkProvider,
      Provider<String> userTokenProvider, Provider<Home> homeProvider,
      Provider<ApiTransactionState> apiStateProvider) {
    return new ApiTransactionController_Factory(clockProvider, transactionProvider,
        resourcesProvider, ohSnapLoggerProvider, apiRequestControllerProvider, analyticsProvider,
        isReaderSdkProvider, userTokenProvider, homeProvider, apiStateProvider);
  }

  /**
   * Arguments are forwarded in constructor order, clock first and apiState last. userToken is the
   * only String parameter and isReaderSdk the only boolean.
   */
  public static ApiTransactionController newInstance(Clock clock, Transaction transaction,
      Resources resources, OhSnapLogger ohSnapLogger, ApiRequestController apiRequestController,
      Analytics analytics, boolean isReaderSdk, String userToken, Home home,
      ApiTransactionState apiState) {
    return new ApiTransactionController(clock, transaction, resources, ohSnapLogger,
        apiRequestController, analytics, isReaderSdk, userToken, home, apiState);
  }
}
