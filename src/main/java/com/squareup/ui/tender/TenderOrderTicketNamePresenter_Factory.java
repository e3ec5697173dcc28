/*
 * Builds TenderOrderTicketNamePresenter for Dagger from a Transaction provider and a
 * TenderScopeRunner provider. Each get() call reads both providers and passes the values to
 * newInstance, so every call constructs a new presenter. create builds the factory, and
 * newInstance serves callers that already hold both values.
 */
package com.squareup.ui.tender;

import com.squareup.payment.Transaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderOrderTicketNamePresenter_Factory
    implements Factory<TenderOrderTicketNamePresenter> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  public TenderOrderTicketNamePresenter_Factory(Provider<Transaction> transactionProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    this.transactionProvider = transactionProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
  }

  @Override
  public TenderOrderTicketNamePresenter get() {
    // The transaction provider is asked first and the runner second, matching the presenter
    // constructor's parameter order.
    return newInstance(transactionProvider.get(), tenderScopeRunnerProvider.get());
  }

  public static TenderOrderTicketNamePresenter_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider) {
    return new TenderOrderTicketNamePresenter_Factory(transactionProvider, tenderScopeRunnerProvider);
  }

  public static TenderOrderTicketNamePresenter newInstance(Transaction transaction,
      TenderScopeRunner tenderScopeRunner) {
    return new TenderOrderTicketNamePresenter(transaction, tenderScopeRunner);
  }
}
