package com.squareup.tenderpayment;

import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a DefaultTenderCompleter from three providers. It holds
 * providers, not instances, so nothing is resolved until get() is called, and each call resolves
 * every dependency again.
 */
public final class DefaultTenderCompleter_Factory implements Factory<DefaultTenderCompleter> {
  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<Transaction> transactionProvider;

  public DefaultTenderCompleter_Factory(
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider) {
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.transactionProvider = transactionProvider;
  }

  @Override
  public DefaultTenderCompleter get() {
    return newInstance(
        tenderFactoryProvider.get(),
        tenderInEditProvider.get(),
        transactionProvider.get());
  }

  public static DefaultTenderCompleter_Factory create(
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider) {
    return new DefaultTenderCompleter_Factory(
        tenderFactoryProvider,
        tenderInEditProvider,
        transactionProvider);
  }

  public static DefaultTenderCompleter newInstance(
      TenderFactory tenderFactory,
      TenderInEdit tenderInEdit,
      Transaction transaction) {
    return new DefaultTenderCompleter(
        tenderFactory,
        tenderInEdit,
        transaction);
  }
}
