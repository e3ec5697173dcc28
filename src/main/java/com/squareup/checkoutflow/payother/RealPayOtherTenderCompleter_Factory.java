/*
 * Builds RealPayOtherTenderCompleter objects for dependency injection. The constructor stores four
 * providers, and get() pulls one value from each in the order transaction, tender in edit, tender
 * completer, account status settings, then passes them to newInstance. create() wraps a given set
 * of providers in a new factory, and newInstance() constructs the object directly from already
 * resolved values.
 */
package com.squareup.checkoutflow.payother;

import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.TenderCompleter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPayOtherTenderCompleter_Factory implements Factory<RealPayOtherTenderCompleter> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  public RealPayOtherTenderCompleter_Factory(Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider, Provider<TenderCompleter> tenderCompleterProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    this.transactionProvider = transactionProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
  }

  @Override
  public RealPayOtherTenderCompleter get() {
    return newInstance(transactionProvider.get(), tenderInEditProvider.get(), tenderCompleterProvider.get(), accountStatusSettingsProvider.get());
  }

  public static RealPayOtherTenderCompleter_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    return new RealPayOtherTenderCompleter_Factory(transactionProvider, tenderInEditProvider, tenderCompleterProvider, accountStatusSettingsProvider);
  }

  /**
   * Skips the providers entirely; get() delegates here so the RealPayOtherTenderCompleter
   * constructor is called from one place.
   */
  public static RealPayOtherTenderCompleter newInstance(Transaction transaction,
      TenderInEdit tenderInEdit, TenderCompleter tenderCompleter,
      AccountStatusSettings accountStatusSettings) {
    return new RealPayOtherTenderCompleter(transaction, tenderInEdit, tenderCompleter, accountStatusSettings);
  }
}
