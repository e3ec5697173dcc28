/*
 * Builds SmartPaymentFlowStarter objects for dependency injection by holding one javax.inject
 * Provider per constructor argument. Callers either get a factory through create and then call
 * get, or call newInstance directly with ready-made values. get pulls a value from each of the
 * thirteen providers and passes them to newInstance, so both paths end in the same constructor
 * call. The factory keeps no state beyond the providers it was given. No call order is needed
 * other than building the factory before calling get.
 */
package com.squareup.ui.main;

import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.register.widgets.HudToaster;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.widgets.glass.GlassConfirmController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the object graph can ask this class for a
 * SmartPaymentFlowStarter. Every get call constructs a new instance, so any sharing of the result
 * depends on how the caller scopes it.
 */
public final class SmartPaymentFlowStarter_Factory implements Factory<SmartPaymentFlowStarter> {
  /**
   * Providers are stored rather than resolved when the factory is built, so each dependency is
   * fetched only at the moment get runs.
   */
  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<DippedCardTracker> dippedCardTrackerProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<GlassConfirmController> glassConfirmControllerProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<ReaderHudManager> readerHudManagerProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<ReaderEventLogger> readerEventLoggerProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<PaymentCounter> paymentCounterProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<BuyerFlowStarter> buyerFlowStarterProvider;

  /**
   * Keeps the providers in the order of the SmartPaymentFlowStarter constructor. Nothing is
   * checked for null here, so a null provider fails only later, when get calls it.
   */
  public SmartPaymentFlowStarter_Factory(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<Transaction> transactionProvider,
      Provider<GlassConfirmController> glassConfirmControllerProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<ReaderHudManager> readerHudManagerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<PaymentCounter> paymentCounterProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider) {
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.transactionProvider = transactionProvider;
    this.glassConfirmControllerProvider = glassConfirmControllerProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.readerHudManagerProvider = readerHudManagerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.readerEventLoggerProvider = readerEventLoggerProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.paymentCounterProvider = paymentCounterProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.buyerFlowStarterProvider = buyerFlowStarterProvider;
  }

  @Override
  public SmartPaymentFlowStarter get() {
    // Each provider is queried once per call, in declaration order. A provider that hands out new
    // objects therefore yields fresh dependencies for every SmartPaymentFlowStarter built here.
    return newInstance(
        activeCardReaderProvider.get(),
        dippedCardTrackerProvider.get(),
        transactionProvider.get(),
        glassConfirmControllerProvider.get(),
        hudToasterProvider.get(),
        readerHudManagerProvider.get(),
        connectivityMonitorProvider.get(),
        offlineModeMonitorProvider.get(),
        readerEventLoggerProvider.get(),
        tenderFactoryProvider.get(),
        paymentCounterProvider.get(),
        tenderInEditProvider.get(),
        buyerFlowStarterProvider.get());
  }

  /**
   * Static entry point with the same effect as the public constructor; it forwards the thirteen
   * providers unchanged.
   */
  public static SmartPaymentFlowStarter_Factory create(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<Transaction> transactionProvider,
      Provider<GlassConfirmController> glassConfirmControllerProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<ReaderHudManager> readerHudManagerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<ReaderEventLogger> readerEventLoggerProvider,
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<PaymentCounter> paymentCounterProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider) {
    return new SmartPaymentFlowStarter_Factory(activeCardReaderProvider, dippedCardTrackerProvider, transactionProvider, glassConfirmControllerProvider, hudToasterProvider, readerHudManagerProvider, connectivityMonitorProvider, offlineModeMonitorProvider, readerEventLoggerProvider, tenderFactoryProvider, paymentCounterProvider, tenderInEditProvider, buyerFlowStarterProvider);
  }

  /**
   * Creates the flow starter from already-resolved dependencies and bypasses providers entirely.
   * get delegates here so both paths share one construction step, and the argument order mirrors
   * the SmartPaymentFlowStarter constructor.
   */
  public static SmartPaymentFlowStarter newInstance(ActiveCardReader activeCardReader,
      DippedCardTracker dippedCardTracker, Transaction transaction,
      GlassConfirmController glassConfirmController, HudToaster hudToaster,
      ReaderHudManager readerHudManager, ConnectivityMonitor connectivityMonitor,
      OfflineModeMonitor offlineModeMonitor, ReaderEventLogger readerEventLogger,
      TenderFactory tenderFactory, PaymentCounter paymentCounter, TenderInEdit tenderInEdit,
      BuyerFlowStarter buyerFlowStarter) {
    return new SmartPaymentFlowStarter(activeCardReader, dippedCardTracker, transaction, glassConfirmController, hudToaster, readerHudManager, connectivityMonitor, offlineModeMonitor, readerEventLogger, tenderFactory, paymentCounter, tenderInEdit, buyerFlowStarter);
  }
}
