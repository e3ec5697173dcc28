/*
 * Builds BillPaymentOfflineStrategy.Factory from a set of providers in the Dagger factory style.
 * The static create method stores the providers, and get resolves most of them and hands them to
 * newInstance, which calls the Factory's injected constructor. Only Location and Transaction stay
 * deferred: the location provider is passed through as is, and the Transaction provider is wrapped
 * in a Lazy.
 */
package com.squareup.payment;

import android.location.Location;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.payment.offline.StoreAndForwardPaymentService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.Res;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call returns a new Factory instance; nothing is cached between calls.
 */
public final class BillPaymentOfflineStrategy_Factory_Factory implements Factory<BillPaymentOfflineStrategy.Factory> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Res> resProvider;

  /**
   * Wrapped by DoubleCheck.lazy in get, so the Factory receives a Lazy instead of a Transaction.
   */
  private final Provider<Transaction> transactionLazyProvider;

  /**
   * Kept as a Provider end to end, so each country check in the strategy asks it for a fresh
   * location.
   */
  private final Provider<Location> locationProvider;

  private final Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider;

  private final Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider;

  private final Provider<StoreAndForwardPaymentService> storeAndForwardPaymentServiceProvider;

  private final Provider<BackgroundCaptor> backgroundCaptorProvider;

  private final Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider;

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public BillPaymentOfflineStrategy_Factory_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider,
      Provider<Transaction> transactionLazyProvider,
      Provider<Location> locationProvider,
      Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<StoreAndForwardPaymentService> storeAndForwardPaymentServiceProvider,
      Provider<BackgroundCaptor> backgroundCaptorProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider) {
    this.settingsProvider = settingsProvider;
    this.resProvider = resProvider;
    this.transactionLazyProvider = transactionLazyProvider;
    this.locationProvider = locationProvider;
    this.storeAndForwardAnalyticsProvider = storeAndForwardAnalyticsProvider;
    this.paymentAccuracyLoggerProvider = paymentAccuracyLoggerProvider;
    this.storeAndForwardPaymentServiceProvider = storeAndForwardPaymentServiceProvider;
    this.backgroundCaptorProvider = backgroundCaptorProvider;
    this.skipReceiptScreenSettingsProvider = skipReceiptScreenSettingsProvider;
  }

  @Override
  public BillPaymentOfflineStrategy.Factory get() {
    // Every provider except location and transaction is resolved on each call. DoubleCheck.lazy
    // memoizes the Transaction after its first get, which the strategy constructor performs, so
    // strategies built from one Factory share one Transaction.
    return newInstance(
        settingsProvider.get(),
        resProvider.get(),
        DoubleCheck.lazy(transactionLazyProvider),
        locationProvider, // Passed as a provider, not resolved here
        storeAndForwardAnalyticsProvider.get(),
        paymentAccuracyLoggerProvider.get(),
        storeAndForwardPaymentServiceProvider.get(),
        backgroundCaptorProvider.get(),
        skipReceiptScreenSettingsProvider.get());
  }

  /**
   * Static entry point that builds this factory from the providers, the same as calling the
   * constructor.
   */
  public static BillPaymentOfflineStrategy_Factory_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider,
      Provider<Transaction> transactionLazyProvider,
      Provider<Location> locationProvider,
      Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<StoreAndForwardPaymentService> storeAndForwardPaymentServiceProvider,
      Provider<BackgroundCaptor> backgroundCaptorProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider) {
    return new BillPaymentOfflineStrategy_Factory_Factory(
        settingsProvider,
        resProvider,
        transactionLazyProvider,
        locationProvider,
        storeAndForwardAnalyticsProvider,
        paymentAccuracyLoggerProvider,
        storeAndForwardPaymentServiceProvider,
        backgroundCaptorProvider,
        skipReceiptScreenSettingsProvider);
  }

  /**
   * Builds the Factory directly from resolved dependencies. The captor arrives as Object and is
   * cast, so anything other than a BackgroundCaptor fails with ClassCastException here.
   */
  public static BillPaymentOfflineStrategy.Factory newInstance(
      AccountStatusSettings settings,
      Res res,
      Lazy<Transaction> transactionLazy,
      Provider<Location> locationProvider,
      StoreAndForwardAnalytics storeAndForwardAnalytics,
      PaymentAccuracyLogger paymentAccuracyLogger,
      StoreAndForwardPaymentService storeAndForwardPaymentService,
      Object backgroundCaptor,
      SkipReceiptScreenSettings skipReceiptScreenSettings) {
    return new BillPaymentOfflineStrategy.Factory(
        settings,
        res,
        transactionLazy,
        locationProvider,
        storeAndForwardAnalytics,
        paymentAccuracyLogger,
        storeAndForwardPaymentService,
        (BackgroundCaptor) backgroundCaptor,
        skipReceiptScreenSettings);
  }
}
