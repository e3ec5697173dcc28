/*
 * Supplies GiftCardSelectPresenter instances for Dagger. The constructor or create stores six
 * providers. Each get() resolves all of them in constructor order and passes the values to
 * newInstance, which calls the @Inject constructor directly. Nothing is cached, so every get()
 * builds a new presenter.
 */
package com.squareup.ui.tender;

import com.squareup.api.ApiTransactionState;
import com.squareup.payment.Transaction;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class GiftCardSelectPresenter_Factory implements Factory<GiftCardSelectPresenter> {
  /**
   * Providers are held unresolved, and get() is the first point where any of them is asked for a
   * value.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  public GiftCardSelectPresenter_Factory(
      Provider<Flow> flowProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<Device> deviceProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    this.flowProvider = flowProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.settingsProvider = settingsProvider;
    this.transactionProvider = transactionProvider;
    this.deviceProvider = deviceProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
  }

  @Override
  public GiftCardSelectPresenter get() {
    // Device is resolved here only so the presenter constructor can read its tablet flag once.
    return newInstance(
        flowProvider.get(),
        apiTransactionStateProvider.get(),
        settingsProvider.get(),
        transactionProvider.get(),
        deviceProvider.get(),
        tenderScopeRunnerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It wraps the providers without resolving any of them.
   */
  public static GiftCardSelectPresenter_Factory create(
      Provider<Flow> flowProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<Device> deviceProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    return new GiftCardSelectPresenter_Factory(
        flowProvider,
        apiTransactionStateProvider,
        settingsProvider,
        transactionProvider,
        deviceProvider,
        tenderScopeRunnerProvider);
  }

  /**
   * Builds a presenter from resolved values. The parameter order follows the presenter
   * constructor, so keep the two in step when either changes.
   */
  public static GiftCardSelectPresenter newInstance(
      Flow flow,
      ApiTransactionState apiTransactionState,
      AccountStatusSettings settings,
      Transaction transaction,
      Device device,
      TenderScopeRunner tenderScopeRunner) {
    return new GiftCardSelectPresenter(
        flow, apiTransactionState, settings, transaction, device, tenderScopeRunner);
  }
}
