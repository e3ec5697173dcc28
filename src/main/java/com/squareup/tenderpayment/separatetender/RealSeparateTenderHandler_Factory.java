/*
 * Dagger factory that builds RealSeparateTenderHandler from providers of the Transaction,
 * TenderFactory and TenderInEdit it depends on. The providers are held until get() is called;
 * get() then pulls one value from each and hands them to newInstance in constructor order.
 * create() wraps a set of providers in a factory, while newInstance lets callers build the handler
 * directly from values they have already resolved.
 */
package com.squareup.tenderpayment.separatetender;

import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealSeparateTenderHandler_Factory implements Factory<RealSeparateTenderHandler> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  public RealSeparateTenderHandler_Factory(Provider<Transaction> transactionProvider,
      Provider<TenderFactory> tenderFactoryProvider, Provider<TenderInEdit> tenderInEditProvider) {
    this.transactionProvider = transactionProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
  }

  /**
   * Each call asks every provider again and returns a new handler, so any sharing of the
   * transaction or tender state depends on the providers' own scoping.
   */
  @Override public RealSeparateTenderHandler get() {
    return newInstance(transactionProvider.get(), tenderFactoryProvider.get(), tenderInEditProvider.get());
  }

  public static RealSeparateTenderHandler_Factory create(
      Provider<Transaction> transactionProvider, Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider) {
    return new RealSeparateTenderHandler_Factory(transactionProvider, tenderFactoryProvider, tenderInEditProvider);
  }

  public static RealSeparateTenderHandler newInstance(Transaction transaction,
      TenderFactory tenderFactory, TenderInEdit tenderInEdit) {
    return new RealSeparateTenderHandler(transaction, tenderFactory, tenderInEdit);
  }
}
