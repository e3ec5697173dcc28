/*
 * Dagger factory for RealCardSellerWorkflow that keeps one provider per constructor argument, ten
 * in all. The first eight feed the superclass and the last two the workflow's own fields. get()
 * asks each provider for its value and passes the results to newInstance in constructor order.
 * create() only wraps the providers, and each get() returns a new workflow, so sharing is left to
 * the component's scoping.
 */
package com.squareup.ui.seller;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.api.ApiTransactionState;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.settings.server.AccountStatusSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCardSellerWorkflow_Factory implements Factory<RealCardSellerWorkflow> {
  /**
   * The providers from here through tipDeterminerFactoryProvider match the eight arguments the
   * workflow passes to its superclass, in the same order.
   */
  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<PaymentHudToaster> toasterProvider;

  private final Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;

  /**
   * Yields the diverter that both start methods consult before anything else.
   */
  private final Provider<OnboardingDiverter> onboardingDiverterProvider;

  /**
   * Yields the API state that decides whether keyed card entry is allowed.
   */
  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  /**
   * Only stores the providers; create() and newInstance take the same ten arguments in the same
   * order.
   */
  public RealCardSellerWorkflow_Factory(Provider<TenderFactory> tenderFactoryProvider, Provider<Transaction> transactionProvider, Provider<PaymentHudToaster> toasterProvider, Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<TipDeterminerFactory> tipDeterminerFactoryProvider, Provider<OnboardingDiverter> onboardingDiverterProvider, Provider<ApiTransactionState> apiTransactionStateProvider) {
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.transactionProvider = transactionProvider;
    this.toasterProvider = toasterProvider;
    this.storeAndForwardAnalyticsProvider = storeAndForwardAnalyticsProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tipDeterminerFactoryProvider = tipDeterminerFactoryProvider;
    this.onboardingDiverterProvider = onboardingDiverterProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
  }

  @Override
  public RealCardSellerWorkflow get() {
    // Calls every provider once per get(), in parameter order; if one throws, the exception leaves
    // get() and no workflow is built.
    return newInstance(tenderFactoryProvider.get(), transactionProvider.get(), toasterProvider.get(), storeAndForwardAnalyticsProvider.get(), accountStatusSettingsProvider.get(), offlineModeMonitorProvider.get(), tenderInEditProvider.get(), tipDeterminerFactoryProvider.get(), onboardingDiverterProvider.get(), apiTransactionStateProvider.get());
  }

  /**
   * Static constructor for component code; it is the same as calling new with these providers.
   */
  public static RealCardSellerWorkflow_Factory create(Provider<TenderFactory> tenderFactoryProvider, Provider<Transaction> transactionProvider, Provider<PaymentHudToaster> toasterProvider, Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<TipDeterminerFactory> tipDeterminerFactoryProvider, Provider<OnboardingDiverter> onboardingDiverterProvider, Provider<ApiTransactionState> apiTransactionStateProvider) {
    return new RealCardSellerWorkflow_Factory(tenderFactoryProvider, transactionProvider, toasterProvider, storeAndForwardAnalyticsProvider, accountStatusSettingsProvider, offlineModeMonitorProvider, tenderInEditProvider, tipDeterminerFactoryProvider, onboardingDiverterProvider, apiTransactionStateProvider);
  }

  /**
   * Builds the workflow from values already in hand, without providers, for example in tests; the
   * arguments are forwarded unchanged and in order to the workflow's injected constructor.
   */
  public static RealCardSellerWorkflow newInstance(TenderFactory tenderFactory, Transaction transaction, PaymentHudToaster toaster, StoreAndForwardAnalytics storeAndForwardAnalytics, AccountStatusSettings accountStatusSettings, OfflineModeMonitor offlineModeMonitor, TenderInEdit tenderInEdit, TipDeterminerFactory tipDeterminerFactory, OnboardingDiverter onboardingDiverter, ApiTransactionState apiTransactionState) {
    return new RealCardSellerWorkflow(tenderFactory, transaction, toaster, storeAndForwardAnalytics, accountStatusSettings, offlineModeMonitor, tenderInEdit, tipDeterminerFactory, onboardingDiverter, apiTransactionState);
  }
}
