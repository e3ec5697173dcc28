/*
 * A Dagger Factory that makes TenderSettingsFactory instances from five providers, one for each
 * constructor parameter. create only stores the providers. get resolves each provider and passes
 * the results, in constructor order, to newInstance, which calls the constructor.
 */
package com.squareup.tenderpayment;

import com.squareup.api.ApiTransactionState;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.payment.Transaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderSettingsFactory_Factory implements Factory<TenderSettingsFactory> {
  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<TenderSettingsManager> tenderSettingsManagerProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<InvoiceTenderSetting> invoiceTenderSettingProvider;

  private final Provider<Transaction> transactionProvider;

  public TenderSettingsFactory_Factory(Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<TenderSettingsManager> tenderSettingsManagerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<InvoiceTenderSetting> invoiceTenderSettingProvider,
      Provider<Transaction> transactionProvider) {
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.tenderSettingsManagerProvider = tenderSettingsManagerProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.invoiceTenderSettingProvider = invoiceTenderSettingProvider;
    this.transactionProvider = transactionProvider;
  }

  /**
   * Each call asks all five providers again and builds a new TenderSettingsFactory; this class
   * keeps no instance of its own.
   */
  @Override
  public TenderSettingsFactory get() {
    return newInstance(apiTransactionStateProvider.get(), tenderSettingsManagerProvider.get(), customerManagementSettingsProvider.get(), invoiceTenderSettingProvider.get(), transactionProvider.get());
  }

  /**
   * Nothing is resolved here; providers are first asked for values when get runs.
   */
  public static TenderSettingsFactory_Factory create(
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<TenderSettingsManager> tenderSettingsManagerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<InvoiceTenderSetting> invoiceTenderSettingProvider,
      Provider<Transaction> transactionProvider) {
    return new TenderSettingsFactory_Factory(apiTransactionStateProvider, tenderSettingsManagerProvider, customerManagementSettingsProvider, invoiceTenderSettingProvider, transactionProvider);
  }

  /**
   * For callers that already hold the dependencies. The arguments must stay in the constructor's
   * parameter order, since both types are passed straight through.
   */
  public static TenderSettingsFactory newInstance(ApiTransactionState apiTransactionState,
      TenderSettingsManager tenderSettingsManager,
      CustomerManagementSettings customerManagementSettings,
      InvoiceTenderSetting invoiceTenderSetting, Transaction transaction) {
    return new TenderSettingsFactory(apiTransactionState, tenderSettingsManager, customerManagementSettings, invoiceTenderSetting, transaction);
  }
}
