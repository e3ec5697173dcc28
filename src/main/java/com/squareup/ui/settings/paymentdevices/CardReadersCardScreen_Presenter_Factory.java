/*
 * Builds the reader list card's presenter for Dagger from seven providers. Each get pulls a fresh
 * value from every provider and constructs a new presenter, so this class caches nothing. create
 * only wraps the providers, and newInstance is the plain constructor call that get goes through.
 */
package com.squareup.ui.settings.paymentdevices;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class CardReadersCardScreen_Presenter_Factory
    implements Factory<CardReadersCardScreen.Presenter> {
  /**
   * Providers are held unresolved until get runs, so building the factory creates none of the
   * dependencies.
   */
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<Res> resProvider;

  /**
   * Typed as FeatureFlagFeatures but handed on where Features is expected, so that type must stay
   * assignable to Features.
   */
  private final Provider<FeatureFlagFeatures> featuresProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  public CardReadersCardScreen_Presenter_Factory(Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Res> resProvider,
      Provider<FeatureFlagFeatures> featuresProvider, Provider<Flow> flowProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.cardReaderPowerMonitorProvider = cardReaderPowerMonitorProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
    this.flowProvider = flowProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
  }

  @Override
  public CardReadersCardScreen.Presenter get() {
    // The arguments follow the constructor's parameter order; the seven types all differ, so a
    // mismatch fails to compile rather than wiring the wrong object.
    return newInstance(bluetoothUtilsProvider.get(), cardReaderPowerMonitorProvider.get(),
        cardReaderOracleProvider.get(), resProvider.get(), featuresProvider.get(),
        flowProvider.get(), apiReaderSettingsControllerProvider.get());
  }

  public static CardReadersCardScreen_Presenter_Factory create(
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Res> resProvider,
      Provider<FeatureFlagFeatures> featuresProvider, Provider<Flow> flowProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider) {
    return new CardReadersCardScreen_Presenter_Factory(bluetoothUtilsProvider,
        cardReaderPowerMonitorProvider, cardReaderOracleProvider, resProvider, featuresProvider,
        flowProvider, apiReaderSettingsControllerProvider);
  }

  /**
   * Builds a presenter from values already in hand, with no providers involved.
   */
  public static CardReadersCardScreen.Presenter newInstance(BluetoothUtils bluetoothUtils,
      CardReaderPowerMonitor cardReaderPowerMonitor, CardReaderOracle cardReaderOracle, Res res,
      Features features, Flow flow, ApiReaderSettingsController apiReaderSettingsController) {
    return new CardReadersCardScreen.Presenter(bluetoothUtils, cardReaderPowerMonitor,
        cardReaderOracle, res, features, flow, apiReaderSettingsController);
  }
}
