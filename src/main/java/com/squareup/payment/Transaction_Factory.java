/*
 * Builds Transaction objects for dependency injection. The factory holds one Provider for each of
 * the 27 constructor arguments. Each call to get() asks every provider for a value, in a fixed
 * order, and hands the results by position to newInstance, which calls the Transaction
 * constructor. Providers are stored but not invoked when the factory is built, so no dependency is
 * resolved until a Transaction is actually requested. create() wraps a set of providers in a new
 * factory, and newInstance() lets callers pass resolved values directly without any providers.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadEventSink;
import com.squareup.checkout.Tax;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.tickets.OpenTicketsLogger;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.TipSettings;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.tickets.Tickets;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.main.DiningOptionCache;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds no state beyond its final provider fields, so one instance can serve any number of get()
 * calls. Whether two Transactions share a dependency depends only on what each provider returns,
 * not on this class.
 */
public final class Transaction_Factory implements Factory<Transaction> {
  /**
   * Supplies the BundleKey typed to Order. The next three fields supply BundleKeys typed to a map
   * of Tax by String, a list of OrderTaxRule and a list of CatalogDiscount, and get() resolves all
   * four in that order.
   */
  private final Provider<BundleKey<Order>> orderKeyProvider;

  private final Provider<BundleKey<Map<String, Tax>>> nextTaxesKeyProvider;

  private final Provider<BundleKey<List<OrderTaxRule>>> nextTaxRulesKeyProvider;

  private final Provider<BundleKey<List<CatalogDiscount>>> nextDiscountsKeyProvider;

  /**
   * Supplies the BadEventSink that newInstance receives under the parameter name bus.
   */
  private final Provider<BadEventSink> busProvider;

  private final Provider<CurrencyCode> currencyProvider;

  private final Provider<String> userIdProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * Both payment factories are injected as providers of factories, so get() resolves each factory
   * object once per Transaction and hands the factory itself, not a payment, to the constructor.
   */
  private final Provider<BillPayment.Factory> billPaymentFactoryProvider;

  private final Provider<InvoicePayment.Factory> invoicePaymentFactoryProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  private final Provider<Tickets> ticketsProvider;

  private final Provider<Res> resProvider;

  private final Provider<OpenTicketsLogger> ticketsLoggerProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<DiningOptionCache> diningOptionCacheProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  /**
   * Supplies a boxed Boolean that newInstance takes as a primitive boolean. get() unboxes it, so a
   * null from this provider throws NullPointerException when get() runs, not when the factory is
   * built.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<BundleKey<TipSettings>> tipSettingsKeyProvider;

  private final Provider<RetrofitQueue> retrofitQueueProvider;

  private final Provider<AvailableDiscountsStore> availableDiscountsStoreProvider;

  /**
   * Supplies the ThreadEnforcer passed on as mainThreadEnforcer; like every other dependency, it
   * is fetched again on each get().
   */
  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  /**
   * Passes the PaymentFlowTaskProvider.Factory through unchanged, so the Transaction receives the
   * factory itself rather than a task provider built from it.
   */
  private final Provider<PaymentFlowTaskProvider.Factory> paymentFlowTaskProviderFactoryProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Only stores references and calls no provider, so building the factory resolves nothing, and
   * any failure inside a provider surfaces at get() time instead.
   */
  public Transaction_Factory(
      Provider<BundleKey<Order>> orderKeyProvider,
      Provider<BundleKey<Map<String, Tax>>> nextTaxesKeyProvider,
      Provider<BundleKey<List<OrderTaxRule>>> nextTaxRulesKeyProvider,
      Provider<BundleKey<List<CatalogDiscount>>> nextDiscountsKeyProvider,
      Provider<BadEventSink> busProvider,
      Provider<CurrencyCode> currencyProvider,
      Provider<String> userIdProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BillPayment.Factory> billPaymentFactoryProvider,
      Provider<InvoicePayment.Factory> invoicePaymentFactoryProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<Tickets> ticketsProvider,
      Provider<Res> resProvider,
      Provider<OpenTicketsLogger> ticketsLoggerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<DiningOptionCache> diningOptionCacheProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<BundleKey<TipSettings>> tipSettingsKeyProvider,
      Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<AvailableDiscountsStore> availableDiscountsStoreProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<PaymentFlowTaskProvider.Factory> paymentFlowTaskProviderFactoryProvider,
      Provider<Features> featuresProvider) {
    this.orderKeyProvider = orderKeyProvider;
    this.nextTaxesKeyProvider = nextTaxesKeyProvider;
    this.nextTaxRulesKeyProvider = nextTaxRulesKeyProvider;
    this.nextDiscountsKeyProvider = nextDiscountsKeyProvider;
    this.busProvider = busProvider;
    this.currencyProvider = currencyProvider;
    this.userIdProvider = userIdProvider;
    this.settingsProvider = settingsProvider;
    this.billPaymentFactoryProvider = billPaymentFactoryProvider;
    this.invoicePaymentFactoryProvider = invoicePaymentFactoryProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.ticketsProvider = ticketsProvider;
    this.resProvider = resProvider;
    this.ticketsLoggerProvider = ticketsLoggerProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.diningOptionCacheProvider = diningOptionCacheProvider;
    this.analyticsProvider = analyticsProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.tipSettingsKeyProvider = tipSettingsKeyProvider;
    this.retrofitQueueProvider = retrofitQueueProvider;
    this.availableDiscountsStoreProvider = availableDiscountsStoreProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.paymentFlowTaskProviderFactoryProvider = paymentFlowTaskProviderFactoryProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Each call resolves all 27 providers again and nothing is cached here, so two Transactions
   * share a dependency only if that provider returns the same object both times.
   */
  @Override
  public Transaction get() {
    // Argument order follows the field order and must line up with the parameters of newInstance;
    // the Boolean from isReaderSdkProvider is unboxed at this call.
    return newInstance(
        orderKeyProvider.get(),
        nextTaxesKeyProvider.get(),
        nextTaxRulesKeyProvider.get(),
        nextDiscountsKeyProvider.get(),
        busProvider.get(),
        currencyProvider.get(),
        userIdProvider.get(),
        settingsProvider.get(),
        billPaymentFactoryProvider.get(),
        invoicePaymentFactoryProvider.get(),
        transactionMetricsProvider.get(),
        ticketsProvider.get(),
        resProvider.get(),
        ticketsLoggerProvider.get(),
        ohSnapLoggerProvider.get(),
        diningOptionCacheProvider.get(),
        analyticsProvider.get(),
        tenderInEditProvider.get(),
        employeeManagementProvider.get(),
        voidCompSettingsProvider.get(),
        isReaderSdkProvider.get(),
        tipSettingsKeyProvider.get(),
        retrofitQueueProvider.get(),
        availableDiscountsStoreProvider.get(),
        mainThreadEnforcerProvider.get(),
        paymentFlowTaskProviderFactoryProvider.get(),
        featuresProvider.get());
  }

  /**
   * Wraps the given providers without resolving any of them; it is equivalent to calling the
   * constructor directly.
   */
  public static Transaction_Factory create(
      Provider<BundleKey<Order>> orderKeyProvider,
      Provider<BundleKey<Map<String, Tax>>> nextTaxesKeyProvider,
      Provider<BundleKey<List<OrderTaxRule>>> nextTaxRulesKeyProvider,
      Provider<BundleKey<List<CatalogDiscount>>> nextDiscountsKeyProvider,
      Provider<BadEventSink> busProvider,
      Provider<CurrencyCode> currencyProvider,
      Provider<String> userIdProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BillPayment.Factory> billPaymentFactoryProvider,
      Provider<InvoicePayment.Factory> invoicePaymentFactoryProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<Tickets> ticketsProvider,
      Provider<Res> resProvider,
      Provider<OpenTicketsLogger> ticketsLoggerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<DiningOptionCache> diningOptionCacheProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<BundleKey<TipSettings>> tipSettingsKeyProvider,
      Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<AvailableDiscountsStore> availableDiscountsStoreProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<PaymentFlowTaskProvider.Factory> paymentFlowTaskProviderFactoryProvider,
      Provider<Features> featuresProvider) {
    return new Transaction_Factory(
        orderKeyProvider,
        nextTaxesKeyProvider,
        nextTaxRulesKeyProvider,
        nextDiscountsKeyProvider,
        busProvider,
        currencyProvider,
        userIdProvider,
        settingsProvider,
        billPaymentFactoryProvider,
        invoicePaymentFactoryProvider,
        transactionMetricsProvider,
        ticketsProvider,
        resProvider,
        ticketsLoggerProvider,
        ohSnapLoggerProvider,
        diningOptionCacheProvider,
        analyticsProvider,
        tenderInEditProvider,
        employeeManagementProvider,
        voidCompSettingsProvider,
        isReaderSdkProvider,
        tipSettingsKeyProvider,
        retrofitQueueProvider,
        availableDiscountsStoreProvider,
        mainThreadEnforcerProvider,
        paymentFlowTaskProviderFactoryProvider,
        featuresProvider);
  }

  /**
   * Counterpart of get() that takes dependencies already obtained and forwards them, in the same
   * order, to the Transaction constructor, so a Transaction can be built without any Provider.
   */
  public static Transaction newInstance(
      BundleKey<Order> orderKey,
      BundleKey<Map<String, Tax>> nextTaxesKey,
      BundleKey<List<OrderTaxRule>> nextTaxRulesKey,
      BundleKey<List<CatalogDiscount>> nextDiscountsKey,
      BadEventSink bus,
      CurrencyCode currency,
      String userId,
      AccountStatusSettings settings,
      BillPayment.Factory billPaymentFactory,
      InvoicePayment.Factory invoicePaymentFactory,
      TransactionMetrics transactionMetrics,
      Tickets tickets,
      Res res,
      OpenTicketsLogger ticketsLogger,
      OhSnapLogger ohSnapLogger,
      DiningOptionCache diningOptionCache,
      Analytics analytics,
      TenderInEdit tenderInEdit,
      EmployeeManagement employeeManagement,
      VoidCompSettings voidCompSettings,
      boolean isReaderSdk,
      BundleKey<TipSettings> tipSettingsKey,
      RetrofitQueue retrofitQueue,
      AvailableDiscountsStore availableDiscountsStore,
      ThreadEnforcer mainThreadEnforcer,
      PaymentFlowTaskProvider.Factory paymentFlowTaskProviderFactory,
      Features features) {
    // No argument is checked or transformed here; nulls pass straight through to the Transaction
    // constructor.
    return new Transaction(
        orderKey,
        nextTaxesKey,
        nextTaxRulesKey,
        nextDiscountsKey,
        bus,
        currency,
        userId,
        settings,
        billPaymentFactory,
        invoicePaymentFactory,
        transactionMetrics,
        tickets,
        res,
        ticketsLogger,
        ohSnapLogger,
        diningOptionCache,
        analytics,
        tenderInEdit,
        employeeManagement,
        voidCompSettings,
        isReaderSdk,
        tipSettingsKey,
        retrofitQueue,
        availableDiscountsStore,
        mainThreadEnforcer,
        paymentFlowTaskProviderFactory,
        features);
  }
}
