/*
 * Builds PayOtherReactor instances for Dagger from four providers: a tender completer, account
 * status settings, the transaction and the tender in edit. The providers are stored at
 * construction and resolved only inside get, so each get asks every provider for its current value
 * and builds a new reactor; newInstance does the same from values already resolved.
 */
package com.squareup.tenderpayment;

import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayOtherReactor_Factory implements Factory<PayOtherReactor> {
  private final Provider<TenderCompleter> completerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  public PayOtherReactor_Factory(
      Provider<TenderCompleter> completerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider) {
    this.completerProvider = completerProvider;
    this.settingsProvider = settingsProvider;
    this.transactionProvider = transactionProvider;
    this.tenderInEditProvider = tenderInEditProvider;
  }

  @Override
  public PayOtherReactor get() {
    // Providers are resolved once per call, in constructor order, so whether two reactors share a
    // dependency is decided by how each provider is scoped, not by this factory.
    return new PayOtherReactor(
        completerProvider.get(), settingsProvider.get(), transactionProvider.get(), tenderInEditProvider.get());
  }

  public static PayOtherReactor_Factory create(
      Provider<TenderCompleter> completerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider) {
    return new PayOtherReactor_Factory(
        completerProvider, settingsProvider, transactionProvider, tenderInEditProvider);
  }

  public static PayOtherReactor newInstance(
      TenderCompleter completer,
      AccountStatusSettings settings,
      Transaction transaction,
      TenderInEdit tenderInEdit) {
    return new PayOtherReactor(completer, settings, transaction, tenderInEdit);
  }
}
