/*
 * Dagger factory for ReaderStatusMonitor. It holds one provider for each constructor argument.
 * Each get() pulls fresh values from eight of the providers, wraps the Flow provider in a Lazy,
 * and passes all nine to newInstance in constructor order. create() does the same wiring as the
 * public constructor. newInstance lets callers build a monitor from values they already hold.
 */
package com.squareup.ui.main;

import android.app.Application;

import com.squareup.analytics.Analytics;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.settings.server.Features;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ReaderStatusMonitor_Factory implements Factory<ReaderStatusMonitor> {
  /**
   * The constructor only stores the providers and calls none of them. They are read only inside
   * get().
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  private final Provider<BadBus> badBusProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<Features> featuresProvider;

  /**
   * The factory never calls this provider itself. get() hands it to DoubleCheck.lazy, so the Flow
   * is fetched only when the monitor first asks for it, and is then cached.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<PosContainer> posContainerProvider;

  private final Provider<Application> applicationProvider;

  public ReaderStatusMonitor_Factory(Provider<Analytics> analyticsProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<BadBus> badBusProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Features> featuresProvider,
      Provider<Flow> flowProvider, Provider<PosContainer> posContainerProvider,
      Provider<Application> applicationProvider) {
    this.analyticsProvider = analyticsProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.badBusProvider = badBusProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.featuresProvider = featuresProvider;
    this.flowProvider = flowProvider;
    this.posContainerProvider = posContainerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReaderStatusMonitor get() {
    // Providers are called left to right in this argument list. If one throws, the providers after
    // it are not reached and no monitor is built.
    return newInstance(analyticsProvider.get(), apiReaderSettingsControllerProvider.get(),
        badBusProvider.get(), cardReaderHubUtilsProvider.get(), cardReaderOracleProvider.get(),
        featuresProvider.get(), DoubleCheck.lazy(flowProvider), posContainerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Builds a new factory on every call; the factory keeps no state beyond these providers.
   */
  public static ReaderStatusMonitor_Factory create(Provider<Analytics> analyticsProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<BadBus> badBusProvider, Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Features> featuresProvider,
      Provider<Flow> flowProvider, Provider<PosContainer> posContainerProvider,
      Provider<Application> applicationProvider) {
    return new ReaderStatusMonitor_Factory(analyticsProvider, apiReaderSettingsControllerProvider,
        badBusProvider, cardReaderHubUtilsProvider, cardReaderOracleProvider, featuresProvider,
        flowProvider, posContainerProvider, applicationProvider);
  }

  /**
   * Skips the providers and builds a monitor from ready values. The Flow must already be a Lazy
   * here, so the caller decides when it resolves.
   */
  public static ReaderStatusMonitor newInstance(Analytics analytics,
      ApiReaderSettingsController apiReaderSettingsController, BadBus badBus,
      CardReaderHubUtils cardReaderHubUtils, CardReaderOracle cardReaderOracle, Features features,
      Lazy<Flow> flow, PosContainer posContainer, Application application) {
    return new ReaderStatusMonitor(analytics, apiReaderSettingsController, badBus,
        cardReaderHubUtils, cardReaderOracle, features, flow, posContainer, application);
  }
}
