/*
 * Supplies InvoiceSentSavedPresenter instances to Dagger. The factory stores one Provider for each
 * of the ten constructor dependencies. get() reads each provider once per call and passes the
 * values to newInstance, which calls the presenter constructor, so every get() returns a new
 * presenter. That constructor reads the invoice payment from the transaction, so whatever
 * transaction the provider returns at get() time is the one whose invoice the presenter keeps.
 * create builds the factory from the same providers.
 */
package com.squareup.ui.invoices;

import com.squareup.invoices.InvoiceUrlHelper;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.register.widgets.HudToaster;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.url.InvoiceShareUrlLauncher;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for generating
 * {@link InvoiceSentSavedPresenter}.
 */
public final class InvoiceSentSavedPresenter_Factory implements Factory<InvoiceSentSavedPresenter> {
  /**
   * Each field holds the provider for the presenter constructor argument of the same name, and
   * none is read until get() is called.
   */
  private final Provider<Res> resProvider;

  /**
   * Provides the transaction whose invoice payment the new presenter captures during construction.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<BuyerScopeRunner> scopeRunnerProvider;

  private final Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<InvoiceUrlHelper> invoiceUrlHelperProvider;

  private final Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider;

  public InvoiceSentSavedPresenter_Factory(
      Provider<Res> resProvider,
      Provider<Transaction> transactionProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<BuyerScopeRunner> scopeRunnerProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<InvoiceUrlHelper> invoiceUrlHelperProvider,
      Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider) {
    this.resProvider = resProvider;
    this.transactionProvider = transactionProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.scopeRunnerProvider = scopeRunnerProvider;
    this.invoicesAppletRunnerProvider = invoicesAppletRunnerProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.invoiceUrlHelperProvider = invoiceUrlHelperProvider;
    this.invoiceShareUrlLauncherProvider = invoiceShareUrlLauncherProvider;
  }

  @Override
  public InvoiceSentSavedPresenter get() {
    // Values are fetched in the presenter constructor's order, from res first to the share URL
    // launcher last. The transaction comes second, ahead of transaction metrics, to match that
    // constructor.
    return newInstance(resProvider.get(), transactionProvider.get(), transactionMetricsProvider.get(), x2ScreenRunnerProvider.get(), scopeRunnerProvider.get(), invoicesAppletRunnerProvider.get(), employeeManagementProvider.get(), hudToasterProvider.get(), invoiceUrlHelperProvider.get(), invoiceShareUrlLauncherProvider.get());
  }

  public static InvoiceSentSavedPresenter_Factory create(
      Provider<Res> resProvider,
      Provider<Transaction> transactionProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<BuyerScopeRunner> scopeRunnerProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<InvoiceUrlHelper> invoiceUrlHelperProvider,
      Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider) {
    // The providers are stored unchanged, and nothing is resolved until get().
    return new InvoiceSentSavedPresenter_Factory(resProvider, transactionProvider, transactionMetricsProvider, x2ScreenRunnerProvider, scopeRunnerProvider, invoicesAppletRunnerProvider, employeeManagementProvider, hudToasterProvider, invoiceUrlHelperProvider, invoiceShareUrlLauncherProvider);
  }

  public static InvoiceSentSavedPresenter newInstance(
      Res res,
      Transaction transaction,
      TransactionMetrics transactionMetrics,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      BuyerScopeRunner scopeRunner,
      InvoicesAppletRunner invoicesAppletRunner,
      EmployeeManagement employeeManagement,
      HudToaster hudToaster,
      InvoiceUrlHelper invoiceUrlHelper,
      InvoiceShareUrlLauncher invoiceShareUrlLauncher) {
    // Builds a presenter from values already in hand for callers that have no providers; get()
    // uses this same path.
    return new InvoiceSentSavedPresenter(res, transaction, transactionMetrics, x2ScreenRunner, scopeRunner, invoicesAppletRunner, employeeManagement, hudToaster, invoiceUrlHelper, invoiceShareUrlLauncher);
  }
}
