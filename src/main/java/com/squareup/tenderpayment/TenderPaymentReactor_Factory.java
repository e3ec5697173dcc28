/*
 * Produces TenderPaymentReactor instances for Dagger from twelve providers. They cover the seller
 * screen runner, API transaction state, the Transaction, account status settings, offline and
 * connectivity monitors, a TenderPaymentState.Factory, passcode employee management, the
 * separate-tender handler, the tender option map, feature flags and card reader hub utilities. The
 * constructor and create() only store the providers. get() reads every one in declaration order,
 * and newInstance forwards the values by position to the TenderPaymentReactor constructor. The
 * TenderPaymentState.Factory input is the type that TenderPaymentState_Factory_Factory in this
 * document builds.
 */
package com.squareup.tenderpayment;

import com.squareup.api.ApiTransactionState;
import com.squareup.broadcasters.ConnectivityMonitor;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tenderpayment.separatetender.SeparateTenderHandler;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderPaymentReactor_Factory implements Factory<TenderPaymentReactor> {
  /**
   * Each field name matches its TenderPaymentReactor constructor parameter with "Provider"
   * appended. Two are less obvious: settingsProvider supplies AccountStatusSettings and
   * stateFactoryProvider supplies TenderPaymentState.Factory.
   */
  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * This supplies a factory for TenderPaymentState, not a ready state object, so this class hands
   * the reactor the means to make states rather than a state.
   */
  private final Provider<TenderPaymentState.Factory> stateFactoryProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<SeparateTenderHandler> separateTenderHandlerProvider;

  private final Provider<TenderOptionMap> tenderOptionMapProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  /**
   * Stores the twelve providers without calling them or checking them for null. A null provider
   * shows up only as a NullPointerException when get() runs.
   */
  public TenderPaymentReactor_Factory(Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<TenderPaymentState.Factory> stateFactoryProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<SeparateTenderHandler> separateTenderHandlerProvider,
      Provider<TenderOptionMap> tenderOptionMapProvider, Provider<Features> featuresProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider) {
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.transactionProvider = transactionProvider;
    this.settingsProvider = settingsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.stateFactoryProvider = stateFactoryProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.separateTenderHandlerProvider = separateTenderHandlerProvider;
    this.tenderOptionMapProvider = tenderOptionMapProvider;
    this.featuresProvider = featuresProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
  }

  @Override
  public TenderPaymentReactor get() {
    // Reads all twelve providers in constructor order and returns a new reactor on each call. If
    // any provider throws, the call aborts before the reactor is constructed.
    return newInstance(x2SellerScreenRunnerProvider.get(), apiTransactionStateProvider.get(), transactionProvider.get(), settingsProvider.get(), offlineModeMonitorProvider.get(), connectivityMonitorProvider.get(), stateFactoryProvider.get(), passcodeEmployeeManagementProvider.get(), separateTenderHandlerProvider.get(), tenderOptionMapProvider.get(), featuresProvider.get(), cardReaderHubUtilsProvider.get());
  }

  /**
   * Static entry point that wraps the given providers. It does the same as calling the
   * constructor, and no provider is read yet.
   */
  public static TenderPaymentReactor_Factory create(
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<TenderPaymentState.Factory> stateFactoryProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<SeparateTenderHandler> separateTenderHandlerProvider,
      Provider<TenderOptionMap> tenderOptionMapProvider, Provider<Features> featuresProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider) {
    return new TenderPaymentReactor_Factory(x2SellerScreenRunnerProvider, apiTransactionStateProvider, transactionProvider, settingsProvider, offlineModeMonitorProvider, connectivityMonitorProvider, stateFactoryProvider, passcodeEmployeeManagementProvider, separateTenderHandlerProvider, tenderOptionMapProvider, featuresProvider, cardReaderHubUtilsProvider);
  }

  /**
   * Lets a caller build a reactor from values it has already resolved, with no providers. The
   * twelve arguments must follow the TenderPaymentReactor constructor order that get() also
   * follows.
   */
  public static TenderPaymentReactor newInstance(MaybeX2SellerScreenRunner x2SellerScreenRunner,
      ApiTransactionState apiTransactionState, Transaction transaction,
      AccountStatusSettings settings, OfflineModeMonitor offlineModeMonitor,
      ConnectivityMonitor connectivityMonitor, TenderPaymentState.Factory stateFactory,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      SeparateTenderHandler separateTenderHandler, TenderOptionMap tenderOptionMap,
      Features features, CardReaderHubUtils cardReaderHubUtils) {
    return new TenderPaymentReactor(x2SellerScreenRunner, apiTransactionState, transaction, settings, offlineModeMonitor, connectivityMonitor, stateFactory, passcodeEmployeeManagement, separateTenderHandler, tenderOptionMap, features, cardReaderHubUtils);
  }
}
