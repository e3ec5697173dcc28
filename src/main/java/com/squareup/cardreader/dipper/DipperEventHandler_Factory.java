/*
 * Builds DipperEventHandler instances for Dagger from one javax.inject Provider per constructor
 * dependency. The create method wraps a set of providers in a factory. The get method pulls a
 * value from eighteen of those providers and passes them, along with the country-code Provider
 * itself, to newInstance, which calls the DipperEventHandler constructor directly. The factory
 * keeps no state beyond the providers, so whether a dependency is shared or fresh depends only on
 * how each provider is scoped. Argument order must match the constructor exactly, because several
 * parameters share a type.
 */
package com.squareup.cardreader.dipper;

import com.squareup.CountryCode;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.SecureSessionService;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.x2.MaybeSquareDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so a component can ask for a DipperEventHandler through get().
 * Nothing is cached here, so each get() call constructs a new handler.
 */
public final class DipperEventHandler_Factory implements Factory<DipperEventHandler> {
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<DippedCardTracker> dippedCardTrackerProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<CardReaderListeners> localCardReaderListenersProvider;

  /**
   * The nfc, r6 and r12 providers all have the type Provider<LocalSetting<Boolean>>, so only their
   * position in the constructor, create, newInstance and the handler call tells them apart.
   * Swapping two of them would still compile but would hand the wrong setting to the handler.
   */
  private final Provider<LocalSetting<Boolean>> nfcReaderHasConnectedProvider;

  private final Provider<LocalSetting<Boolean>> r6HasConnectedProvider;

  private final Provider<LocalSetting<Boolean>> r12HasConnectedProvider;

  private final Provider<ReaderEventLogger> readerEventLoggerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<MaybeSquareDevice> maybeSquareDeviceProvider;

  private final Provider<SecureSessionService> secureSessionServiceProvider;

  private final Provider<Transaction> transactionProvider;

  /**
   * Unlike every other field, this provider is never resolved in get(). The handler receives the
   * Provider itself, so it can read the country code when it needs it rather than only once at
   * construction.
   */
  private final Provider<CountryCode> userCountryCodeProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is built until get() runs.
   */
  public DipperEventHandler_Factory(Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<CurrencyCode> currencyCodeProvider, Provider<Features> featuresProvider,
      Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CardReaderListeners> localCardReaderListenersProvider,
      Provider<LocalSetting<Boolean>> nfcReaderHasConnectedProvider,
      Provider<LocalSetting<Boolean>> r6HasConnectedProvider,
      Provider<LocalSetting<Boolean>> r12HasConnectedProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider, Provider<MainThread> mainThreadProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider,
      Provider<SecureSessionService> secureSessionServiceProvider,
      Provider<Transaction> transactionProvider, Provider<CountryCode> userCountryCodeProvider) {
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.featuresProvider = featuresProvider;
    this.firmwareUpdateDispatcherProvider = firmwareUpdateDispatcherProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.localCardReaderListenersProvider = localCardReaderListenersProvider;
    this.nfcReaderHasConnectedProvider = nfcReaderHasConnectedProvider;
    this.r6HasConnectedProvider = r6HasConnectedProvider;
    this.r12HasConnectedProvider = r12HasConnectedProvider;
    this.readerEventLoggerProvider = readerEventLoggerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.maybeSquareDeviceProvider = maybeSquareDeviceProvider;
    this.secureSessionServiceProvider = secureSessionServiceProvider;
    this.transactionProvider = transactionProvider;
    this.userCountryCodeProvider = userCountryCodeProvider;
  }

  @Override
  public DipperEventHandler get() {
    // Calls get() on each of the eighteen other providers, in constructor order, every time a
    // handler is requested. For example, with unscoped providers two calls to this method yield
    // two handlers with separate dependency instances, while both still share the same
    // country-code Provider object. If any provider throws, the exception propagates and no
    // handler is built.
    return newInstance(accountStatusSettingsProvider.get(), cardReaderOracleProvider.get(), currencyCodeProvider.get(), featuresProvider.get(), firmwareUpdateDispatcherProvider.get(), tenderInEditProvider.get(), activeCardReaderProvider.get(), dippedCardTrackerProvider.get(), connectivityMonitorProvider.get(), localCardReaderListenersProvider.get(), nfcReaderHasConnectedProvider.get(), r6HasConnectedProvider.get(), r12HasConnectedProvider.get(), readerEventLoggerProvider.get(), mainThreadProvider.get(), maybeSquareDeviceProvider.get(), secureSessionServiceProvider.get(), transactionProvider.get(), userCountryCodeProvider);
  }

  /**
   * Static entry point that does the same as the constructor. It takes the providers in the same
   * order and performs no resolution of its own.
   */
  public static DipperEventHandler_Factory create(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<CurrencyCode> currencyCodeProvider, Provider<Features> featuresProvider,
      Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CardReaderListeners> localCardReaderListenersProvider,
      Provider<LocalSetting<Boolean>> nfcReaderHasConnectedProvider,
      Provider<LocalSetting<Boolean>> r6HasConnectedProvider,
      Provider<LocalSetting<Boolean>> r12HasConnectedProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider, Provider<MainThread> mainThreadProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider,
      Provider<SecureSessionService> secureSessionServiceProvider,
      Provider<Transaction> transactionProvider, Provider<CountryCode> userCountryCodeProvider) {
    return new DipperEventHandler_Factory(accountStatusSettingsProvider, cardReaderOracleProvider, currencyCodeProvider, featuresProvider, firmwareUpdateDispatcherProvider, tenderInEditProvider, activeCardReaderProvider, dippedCardTrackerProvider, connectivityMonitorProvider, localCardReaderListenersProvider, nfcReaderHasConnectedProvider, r6HasConnectedProvider, r12HasConnectedProvider, readerEventLoggerProvider, mainThreadProvider, maybeSquareDeviceProvider, secureSessionServiceProvider, transactionProvider, userCountryCodeProvider);
  }

  /**
   * Lets a caller that already holds built dependencies skip the providers entirely. The last
   * parameter must still be a Provider<CountryCode>, because the handler constructor takes the
   * provider rather than a resolved value.
   */
  public static DipperEventHandler newInstance(AccountStatusSettings accountStatusSettings,
      CardReaderOracle cardReaderOracle, CurrencyCode currencyCode, Features features,
      FirmwareUpdateDispatcher firmwareUpdateDispatcher, TenderInEdit tenderInEdit,
      ActiveCardReader activeCardReader, DippedCardTracker dippedCardTracker,
      ConnectivityMonitor connectivityMonitor, CardReaderListeners localCardReaderListeners,
      LocalSetting<Boolean> nfcReaderHasConnected, LocalSetting<Boolean> r6HasConnected,
      LocalSetting<Boolean> r12HasConnected, ReaderEventLogger readerEventLogger,
      MainThread mainThread, MaybeSquareDevice maybeSquareDevice,
      SecureSessionService secureSessionService, Transaction transaction,
      Provider<CountryCode> userCountryCode) {
    // Passes the arguments straight through in the handler constructor's parameter order; any
    // change to that constructor's parameter list must be mirrored here, in get() and in create.
    return new DipperEventHandler(accountStatusSettings, cardReaderOracle, currencyCode, features, firmwareUpdateDispatcher, tenderInEdit, activeCardReader, dippedCardTracker, connectivityMonitor, localCardReaderListeners, nfcReaderHasConnected, r6HasConnected, r12HasConnected, readerEventLogger, mainThread, maybeSquareDevice, secureSessionService, transaction, userCountryCode);
  }
}
