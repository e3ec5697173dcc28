/*
 * Supplies SelectMethodWorkflowRenderer instances to Dagger from nine providers, one for each
 * renderer constructor argument. The constructor and the static create only store the providers.
 * Each get() asks every provider for a value and passes the nine results, in constructor order, to
 * newInstance, which calls the renderer constructor directly. Nothing is cached here, so every
 * get() builds a new renderer; whether its collaborators are shared depends on how each provider
 * is scoped.
 */
package com.squareup.tenderpayment;

import com.squareup.analytics.Analytics;
import com.squareup.card.ExpirationHelper;
import com.squareup.checkoutflow.customercheckout.BuyerCheckoutTenderOptionFactory;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.money.QuickCashCalculator;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectMethodWorkflowRenderer_Factory implements Factory<SelectMethodWorkflowRenderer> {
  /**
   * The fields hold Provider objects rather than the dependencies themselves, so nothing is
   * resolved until get() runs, and a dependency may be resolved again on each later call.
   */
  private final Provider<QuickCashCalculator> quickCashCalculatorProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ExpirationHelper> expirationHelperProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<TenderOptionMap> tenderOptionMapProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<BuyerCheckoutTenderOptionFactory> buyerCheckoutTenderOptionFactoryProvider;

  /**
   * Only stores the providers and calls none of them, so creating the factory never constructs a
   * dependency.
   */
  public SelectMethodWorkflowRenderer_Factory(
      Provider<QuickCashCalculator> quickCashCalculatorProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ExpirationHelper> expirationHelperProvider,
      Provider<Device> deviceProvider,
      Provider<TenderOptionMap> tenderOptionMapProvider,
      Provider<Analytics> analyticsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<BuyerCheckoutTenderOptionFactory> buyerCheckoutTenderOptionFactoryProvider) {
    this.quickCashCalculatorProvider = quickCashCalculatorProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.settingsProvider = settingsProvider;
    this.expirationHelperProvider = expirationHelperProvider;
    this.deviceProvider = deviceProvider;
    this.tenderOptionMapProvider = tenderOptionMapProvider;
    this.analyticsProvider = analyticsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.buyerCheckoutTenderOptionFactoryProvider = buyerCheckoutTenderOptionFactoryProvider;
  }

  @Override
  public SelectMethodWorkflowRenderer get() {
    // Each provider is called exactly once per get(), left to right. All nine parameter types are
    // distinct, so a misordered argument fails to compile instead of silently swapping
    // collaborators. A provider that throws stops the build before the renderer constructor runs.
    return newInstance(quickCashCalculatorProvider.get(), moneyFormatterProvider.get(), settingsProvider.get(), expirationHelperProvider.get(), deviceProvider.get(), tenderOptionMapProvider.get(), analyticsProvider.get(), offlineModeMonitorProvider.get(), buyerCheckoutTenderOptionFactoryProvider.get());
  }

  /**
   * Static counterpart to the constructor, with the same parameter order and no added checks.
   */
  public static SelectMethodWorkflowRenderer_Factory create(
      Provider<QuickCashCalculator> quickCashCalculatorProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ExpirationHelper> expirationHelperProvider,
      Provider<Device> deviceProvider,
      Provider<TenderOptionMap> tenderOptionMapProvider,
      Provider<Analytics> analyticsProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<BuyerCheckoutTenderOptionFactory> buyerCheckoutTenderOptionFactoryProvider) {
    return new SelectMethodWorkflowRenderer_Factory(quickCashCalculatorProvider, moneyFormatterProvider, settingsProvider, expirationHelperProvider, deviceProvider, tenderOptionMapProvider, analyticsProvider, offlineModeMonitorProvider, buyerCheckoutTenderOptionFactoryProvider);
  }

  /**
   * Builds the renderer from values that are already resolved, bypassing the providers. get()
   * routes through here, so both paths construct the renderer the same way.
   */
  public static SelectMethodWorkflowRenderer newInstance(QuickCashCalculator quickCashCalculator,
      Formatter<Money> moneyFormatter, AccountStatusSettings settings,
      ExpirationHelper expirationHelper, Device device, TenderOptionMap tenderOptionMap,
      Analytics analytics, OfflineModeMonitor offlineModeMonitor,
      BuyerCheckoutTenderOptionFactory buyerCheckoutTenderOptionFactory) {
    return new SelectMethodWorkflowRenderer(quickCashCalculator, moneyFormatter, settings, expirationHelper, device, tenderOptionMap, analytics, offlineModeMonitor, buyerCheckoutTenderOptionFactory);
  }
}
