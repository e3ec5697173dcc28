/*
 * Dagger factory for InstrumentOnFileSellerWorkflow that keeps one provider per constructor
 * argument, thirteen in all. get() asks each provider for its value and hands the results to
 * newInstance in the constructor's parameter order. create() only wraps the providers, so nothing
 * is resolved until get() is called. Each get() returns a new workflow, so any sharing is left to
 * how the component scopes it.
 */
package com.squareup.ui.seller;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.card.ExpirationHelper;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InstrumentOnFileSellerWorkflow_Factory implements Factory<InstrumentOnFileSellerWorkflow> {
  /**
   * The first eight providers here, from tender factory to tip determiner factory, have the same
   * types and order as the first eight that RealCardSellerWorkflow_Factory holds.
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
   * From here on come the five dependencies this workflow takes beyond those eight: expiration
   * helper, customer settings, paper signature settings, analytics and the X2 screen runner.
   */
  private final Provider<ExpirationHelper> expirationHelperProvider;

  private final Provider<CustomerManagementSettings> customerSettingsProvider;

  private final Provider<PaperSignatureSettings> paperSignatureSettingsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  /**
   * Only stores the providers; create() and newInstance take the same thirteen arguments in the
   * same order.
   */
  public InstrumentOnFileSellerWorkflow_Factory(Provider<TenderFactory> tenderFactoryProvider, Provider<Transaction> transactionProvider, Provider<PaymentHudToaster> toasterProvider, Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<TipDeterminerFactory> tipDeterminerFactoryProvider, Provider<ExpirationHelper> expirationHelperProvider, Provider<CustomerManagementSettings> customerSettingsProvider, Provider<PaperSignatureSettings> paperSignatureSettingsProvider, Provider<Analytics> analyticsProvider, Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider) {
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.transactionProvider = transactionProvider;
    this.toasterProvider = toasterProvider;
    this.storeAndForwardAnalyticsProvider = storeAndForwardAnalyticsProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tipDeterminerFactoryProvider = tipDeterminerFactoryProvider;
    this.expirationHelperProvider = expirationHelperProvider;
    this.customerSettingsProvider = customerSettingsProvider;
    this.paperSignatureSettingsProvider = paperSignatureSettingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
  }

  @Override
  public InstrumentOnFileSellerWorkflow get() {
    // Calls all thirteen providers once per get(), in parameter order; if one throws, the
    // exception leaves get() and no workflow is returned.
    return newInstance(tenderFactoryProvider.get(), transactionProvider.get(), toasterProvider.get(), storeAndForwardAnalyticsProvider.get(), accountStatusSettingsProvider.get(), offlineModeMonitorProvider.get(), tenderInEditProvider.get(), tipDeterminerFactoryProvider.get(), expirationHelperProvider.get(), customerSettingsProvider.get(), paperSignatureSettingsProvider.get(), analyticsProvider.get(), x2ScreenRunnerProvider.get());
  }

  /**
   * Static constructor for component code; it is the same as calling new with these providers.
   */
  public static InstrumentOnFileSellerWorkflow_Factory create(Provider<TenderFactory> tenderFactoryProvider, Provider<Transaction> transactionProvider, Provider<PaymentHudToaster> toasterProvider, Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<TipDeterminerFactory> tipDeterminerFactoryProvider, Provider<ExpirationHelper> expirationHelperProvider, Provider<CustomerManagementSettings> customerSettingsProvider, Provider<PaperSignatureSettings> paperSignatureSettingsProvider, Provider<Analytics> analyticsProvider, Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider) {
    return new InstrumentOnFileSellerWorkflow_Factory(tenderFactoryProvider, transactionProvider, toasterProvider, storeAndForwardAnalyticsProvider, accountStatusSettingsProvider, offlineModeMonitorProvider, tenderInEditProvider, tipDeterminerFactoryProvider, expirationHelperProvider, customerSettingsProvider, paperSignatureSettingsProvider, analyticsProvider, x2ScreenRunnerProvider);
  }

  /**
   * Builds the workflow from values already in hand, without providers; the arguments are
   * forwarded unchanged and in the same order to the workflow's constructor.
   */
  public static InstrumentOnFileSellerWorkflow newInstance(TenderFactory tenderFactory, Transaction transaction, PaymentHudToaster toaster, StoreAndForwardAnalytics storeAndForwardAnalytics, AccountStatusSettings accountStatusSettings, OfflineModeMonitor offlineModeMonitor, TenderInEdit tenderInEdit, TipDeterminerFactory tipDeterminerFactory, ExpirationHelper expirationHelper, CustomerManagementSettings customerSettings, PaperSignatureSettings paperSignatureSettings, Analytics analytics, MaybeX2SellerScreenRunner x2ScreenRunner) {
    return new InstrumentOnFileSellerWorkflow(tenderFactory, transaction, toaster, storeAndForwardAnalytics, accountStatusSettings, offlineModeMonitor, tenderInEdit, tipDeterminerFactory, expirationHelper, customerSettings, paperSignatureSettings, analytics, x2ScreenRunner);
  }
}
