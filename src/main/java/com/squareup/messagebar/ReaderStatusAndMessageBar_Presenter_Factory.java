/*
 * Builds a ReaderStatusAndMessageBar.Presenter for Dagger from thirteen dependency providers. The
 * providers are captured once, through the constructor or the static create method. Each get()
 * call resolves every provider and passes the results to newInstance, which calls the Presenter
 * constructor directly. newInstance can also be called on its own with objects already in hand,
 * skipping the providers. Whether repeated get() calls share dependency instances depends on how
 * each provider is bound, not on this class.
 */
package com.squareup.messagebar;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.StatusBarHelper;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field keeps the constructor's parameter order. All thirteen are stored without null checks,
 * so a null provider only shows up when get() dereferences it.
 */
public final class ReaderStatusAndMessageBar_Presenter_Factory implements Factory<ReaderStatusAndMessageBar.Presenter> {
  private final Provider<DippedCardTracker> dippedCardTrackerProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<OrderEntryScreenState> orderEntryScreenStateProvider;

  private final Provider<BadBus> badBusProvider;

  private final Provider<Res> resProvider;

  /**
   * The PosContainer supplied here fills the Presenter's mainContainer parameter.
   */
  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<ReaderStatusMonitor> cardReaderScreensGatewayProvider;

  private final Provider<StatusBarHelper> statusBarHelperProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  /**
   * Every provider has a distinct type, and Provider generics must match exactly. Because of this,
   * a mix-up in ordering between this constructor, create and newInstance is a compile error
   * rather than a silent swap.
   */
  public ReaderStatusAndMessageBar_Presenter_Factory(
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<BadBus> badBusProvider,
      Provider<Res> resProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<ReaderStatusMonitor> cardReaderScreensGatewayProvider,
      Provider<StatusBarHelper> statusBarHelperProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CardReaderHub> cardReaderHubProvider) {
    // These are plain assignments. No provider is resolved here, so building the factory creates
    // none of the dependencies.
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.orderEntryScreenStateProvider = orderEntryScreenStateProvider;
    this.badBusProvider = badBusProvider;
    this.resProvider = resProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.cardReaderScreensGatewayProvider = cardReaderScreensGatewayProvider;
    this.statusBarHelperProvider = statusBarHelperProvider;
    this.settingsProvider = settingsProvider;
    this.transactionProvider = transactionProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public ReaderStatusAndMessageBar.Presenter get() {
    // Java evaluates the arguments left to right, so the providers resolve in declaration order.
    // If any provider throws, no Presenter is constructed and the later providers are never asked.
    return newInstance(dippedCardTrackerProvider.get(),
        cardReaderOracleProvider.get(),
        orderEntryScreenStateProvider.get(),
        badBusProvider.get(),
        resProvider.get(),
        mainContainerProvider.get(),
        cardReaderScreensGatewayProvider.get(),
        statusBarHelperProvider.get(),
        settingsProvider.get(),
        transactionProvider.get(),
        connectivityMonitorProvider.get(),
        offlineModeMonitorProvider.get(),
        cardReaderHubProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning a new factory that holds the same
   * thirteen providers.
   */
  public static ReaderStatusAndMessageBar_Presenter_Factory create(
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<BadBus> badBusProvider,
      Provider<Res> resProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<ReaderStatusMonitor> cardReaderScreensGatewayProvider,
      Provider<StatusBarHelper> statusBarHelperProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CardReaderHub> cardReaderHubProvider) {
    return new ReaderStatusAndMessageBar_Presenter_Factory(dippedCardTrackerProvider,
        cardReaderOracleProvider,
        orderEntryScreenStateProvider,
        badBusProvider,
        resProvider,
        mainContainerProvider,
        cardReaderScreensGatewayProvider,
        statusBarHelperProvider,
        settingsProvider,
        transactionProvider,
        connectivityMonitorProvider,
        offlineModeMonitorProvider,
        cardReaderHubProvider);
  }

  /**
   * Builds a Presenter from already resolved dependencies with no null checks. It is usable
   * wherever the instances are at hand without providers.
   */
  public static ReaderStatusAndMessageBar.Presenter newInstance(
      DippedCardTracker dippedCardTracker,
      CardReaderOracle cardReaderOracle,
      OrderEntryScreenState orderEntryScreenState,
      BadBus badBus,
      Res res,
      PosContainer mainContainer,
      ReaderStatusMonitor cardReaderScreensGateway,
      StatusBarHelper statusBarHelper,
      AccountStatusSettings settings,
      Transaction transaction,
      ConnectivityMonitor connectivityMonitor,
      OfflineModeMonitor offlineModeMonitor,
      CardReaderHub cardReaderHub) {
    // The argument order here must follow the Presenter constructor's parameter order, because
    // arguments are forwarded by position.
    return new ReaderStatusAndMessageBar.Presenter(dippedCardTracker,
        cardReaderOracle,
        orderEntryScreenState,
        badBus,
        res,
        mainContainer,
        cardReaderScreensGateway,
        statusBarHelper,
        settings,
        transaction,
        connectivityMonitor,
        offlineModeMonitor,
        cardReaderHub);
  }
}
