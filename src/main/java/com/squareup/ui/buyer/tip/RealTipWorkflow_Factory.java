/*
 * Dagger factory that builds RealTipWorkflow from eight providers: transaction, reader tip
 * handler, currency code, money locale helper, device, features, main coroutine dispatcher and
 * analytics. get() pulls one value from each provider at the moment it is called and passes them
 * to newInstance, which calls the RealTipWorkflow constructor. create only wraps the providers.
 * The argument order in newInstance must match the constructor's parameter order.
 */
package com.squareup.ui.buyer.tip;

import com.squareup.analytics.Analytics;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds providers, not values, so nothing is resolved until get() is called.
 */
public final class RealTipWorkflow_Factory implements Factory<RealTipWorkflow> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<TipReaderHandler> tipReaderHandlerProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Analytics> analyticsProvider;

  public RealTipWorkflow_Factory(Provider<Transaction> transactionProvider,
      Provider<TipReaderHandler> tipReaderHandlerProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Device> deviceProvider, Provider<Features> featuresProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<Analytics> analyticsProvider) {
    this.transactionProvider = transactionProvider;
    this.tipReaderHandlerProvider = tipReaderHandlerProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.deviceProvider = deviceProvider;
    this.featuresProvider = featuresProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealTipWorkflow get() {
    // Every call resolves all eight providers and returns a new RealTipWorkflow; this factory
    // caches nothing.
    return newInstance(transactionProvider.get(), tipReaderHandlerProvider.get(), currencyCodeProvider.get(), moneyLocaleHelperProvider.get(), deviceProvider.get(), featuresProvider.get(), mainDispatcherProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry point Dagger uses to wrap the providers; it is equivalent to calling the
   * constructor.
   */
  public static RealTipWorkflow_Factory create(Provider<Transaction> transactionProvider,
      Provider<TipReaderHandler> tipReaderHandlerProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<Device> deviceProvider, Provider<Features> featuresProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<Analytics> analyticsProvider) {
    return new RealTipWorkflow_Factory(transactionProvider, tipReaderHandlerProvider, currencyCodeProvider, moneyLocaleHelperProvider, deviceProvider, featuresProvider, mainDispatcherProvider, analyticsProvider);
  }

  /**
   * Builds the workflow straight from values, skipping the providers, for callers that already
   * hold the dependencies.
   */
  public static RealTipWorkflow newInstance(Transaction transaction,
      TipReaderHandler tipReaderHandler, CurrencyCode currencyCode,
      MoneyLocaleHelper moneyLocaleHelper, Device device, Features features,
      CoroutineDispatcher mainDispatcher, Analytics analytics) {
    return new RealTipWorkflow(transaction, tipReaderHandler, currencyCode, moneyLocaleHelper, device, features, mainDispatcher, analytics);
  }
}
