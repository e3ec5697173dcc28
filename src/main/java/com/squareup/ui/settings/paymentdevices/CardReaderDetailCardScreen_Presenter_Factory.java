/*
 * A Dagger Factory that builds CardReaderDetailCardScreen.Presenter from one Provider per
 * constructor argument. get pulls a value from each provider and passes them to newInstance, which
 * calls the presenter constructor, so each call to get produces a new presenter. create and the
 * constructor only store the providers, and nothing is fetched until get is called.
 */
package com.squareup.ui.settings.paymentdevices;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.log.ReaderEventLogger;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class CardReaderDetailCardScreen_Presenter_Factory implements Factory<CardReaderDetailCardScreen.Presenter> {
  /**
   * The eleven providers below match the presenter constructor's parameters, in the same order.
   */
  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<Res> resProvider;

  private final Provider<ReaderEventLogger> readerEventLoggerProvider;

  private final Provider<DetailDelegate> detailDelegateProvider;

  private final Provider<StoredCardReaders> storedCardReadersProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<RxWatchdog<ReaderState>> watchdogProvider;

  public CardReaderDetailCardScreen_Presenter_Factory(
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<Res> resProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<DetailDelegate> detailDelegateProvider,
      Provider<StoredCardReaders> storedCardReadersProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<Flow> flowProvider,
      Provider<RxWatchdog<ReaderState>> watchdogProvider) {
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.resProvider = resProvider;
    this.readerEventLoggerProvider = readerEventLoggerProvider;
    this.detailDelegateProvider = detailDelegateProvider;
    this.storedCardReadersProvider = storedCardReadersProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.flowProvider = flowProvider;
    this.watchdogProvider = watchdogProvider;
  }

  /**
   * Each call asks every provider for a value again, so whether dependencies are shared between
   * presenters depends on how the providers themselves are scoped.
   */
  @Override
  public CardReaderDetailCardScreen.Presenter get() {
    // Arguments are passed by position, so reordering the fields or the parameters would hand
    // values to the wrong constructor slots; detailDelegate, for example, must be seventh.
    return newInstance(apiReaderSettingsControllerProvider.get(), cardReaderFactoryProvider.get(), cardReaderHubProvider.get(), cardReaderOracleProvider.get(), resProvider.get(), readerEventLoggerProvider.get(), detailDelegateProvider.get(), storedCardReadersProvider.get(), bluetoothUtilsProvider.get(), flowProvider.get(), watchdogProvider.get());
  }

  /**
   * A static entry point equal to the constructor: it stores the providers without calling any of
   * them.
   */
  public static CardReaderDetailCardScreen_Presenter_Factory create(
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<Res> resProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<DetailDelegate> detailDelegateProvider,
      Provider<StoredCardReaders> storedCardReadersProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<Flow> flowProvider,
      Provider<RxWatchdog<ReaderState>> watchdogProvider) {
    return new CardReaderDetailCardScreen_Presenter_Factory(apiReaderSettingsControllerProvider, cardReaderFactoryProvider, cardReaderHubProvider, cardReaderOracleProvider, resProvider, readerEventLoggerProvider, detailDelegateProvider, storedCardReadersProvider, bluetoothUtilsProvider, flowProvider, watchdogProvider);
  }

  /**
   * Builds a presenter from ready values, with no providers involved. detailDelegate is typed as
   * Object and cast to DetailDelegate when passed on, so any other type fails with
   * ClassCastException at this call and not at compile time.
   */
  public static CardReaderDetailCardScreen.Presenter newInstance(
      ApiReaderSettingsController apiReaderSettingsController,
      CardReaderFactory cardReaderFactory,
      CardReaderHub cardReaderHub,
      CardReaderOracle cardReaderOracle,
      Res res,
      ReaderEventLogger readerEventLogger,
      Object detailDelegate,
      StoredCardReaders storedCardReaders,
      BluetoothUtils bluetoothUtils,
      Flow flow,
      RxWatchdog<ReaderState> watchdog) {
    return new CardReaderDetailCardScreen.Presenter(apiReaderSettingsController, cardReaderFactory, cardReaderHub, cardReaderOracle, res, readerEventLogger, (DetailDelegate) detailDelegate, storedCardReaders, bluetoothUtils, flow, watchdog);
  }
}
