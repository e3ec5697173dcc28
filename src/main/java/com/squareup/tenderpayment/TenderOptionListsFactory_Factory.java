/*
 * Assembles TenderOptionListsFactory objects for Dagger from six collaborators: API transaction
 * state, a tender settings manager, customer management settings, an invoice tender setting, the
 * Transaction and a TenderSettingsConverter. The providers are stored at construction and read
 * only inside get(). get() passes each resolved value by position to newInstance, which calls the
 * TenderOptionListsFactory constructor. TenderSettingsConverter_Factory later in this document
 * produces the TenderSettingsConverter type that appears here as the last input.
 */
package com.squareup.tenderpayment;

import com.squareup.api.ApiTransactionState;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.payment.Transaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderOptionListsFactory_Factory implements Factory<TenderOptionListsFactory> {
  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<TenderSettingsManager> tenderSettingsManagerProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<InvoiceTenderSetting> invoiceTenderSettingProvider;

  /**
   * newInstance takes a Transaction, not a provider. A built TenderOptionListsFactory therefore
   * receives the Transaction value this provider returned when get() ran.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderSettingsConverter> tenderSettingsConverterProvider;

  public TenderOptionListsFactory_Factory(
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<TenderSettingsManager> tenderSettingsManagerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<InvoiceTenderSetting> invoiceTenderSettingProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderSettingsConverter> tenderSettingsConverterProvider) {
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.tenderSettingsManagerProvider = tenderSettingsManagerProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.invoiceTenderSettingProvider = invoiceTenderSettingProvider;
    this.transactionProvider = transactionProvider;
    this.tenderSettingsConverterProvider = tenderSettingsConverterProvider;
  }

  @Override
  public TenderOptionListsFactory get() {
    // All six provider reads finish before the constructor runs. If any of them throws, no
    // TenderOptionListsFactory is created.
    return newInstance(apiTransactionStateProvider.get(), tenderSettingsManagerProvider.get(), customerManagementSettingsProvider.get(), invoiceTenderSettingProvider.get(), transactionProvider.get(), tenderSettingsConverterProvider.get());
  }

  public static TenderOptionListsFactory_Factory create(
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<TenderSettingsManager> tenderSettingsManagerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<InvoiceTenderSetting> invoiceTenderSettingProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderSettingsConverter> tenderSettingsConverterProvider) {
    return new TenderOptionListsFactory_Factory(apiTransactionStateProvider, tenderSettingsManagerProvider, customerManagementSettingsProvider, invoiceTenderSettingProvider, transactionProvider, tenderSettingsConverterProvider);
  }

  /**
   * The parameter order here fixes the order get() uses. A change to the TenderOptionListsFactory
   * constructor must be reflected in this signature, in get() and in the fields.
   */
  public static TenderOptionListsFactory newInstance(
      ApiTransactionState apiTransactionState, TenderSettingsManager tenderSettingsManager,
      CustomerManagementSettings customerManagementSettings,
      InvoiceTenderSetting invoiceTenderSetting, Transaction transaction,
      TenderSettingsConverter tenderSettingsConverter) {
    return new TenderOptionListsFactory(apiTransactionState, tenderSettingsManager, customerManagementSettings, invoiceTenderSetting, transaction, tenderSettingsConverter);
  }
}
