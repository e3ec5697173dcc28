/*
 * Supplies SeparateTenderHandler objects to Dagger by taking a transaction, a tender factory, the
 * tender being edited and an X2 seller screen runner from four providers and passing them to the
 * handler's constructor. The providers are stored at construction, and nothing is resolved until
 * get() runs.
 */
package com.squareup.tenderpayment.separatetender;

import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeparateTenderHandler_Factory implements Factory<SeparateTenderHandler> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  public SeparateTenderHandler_Factory(Provider<Transaction> transactionProvider,
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    this.transactionProvider = transactionProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
  }

  @Override
  public SeparateTenderHandler get() {
    // Each call asks all four providers again, in constructor order, and builds a new handler. The
    // handler receives whatever instance each provider returns at that moment.
    return new SeparateTenderHandler(transactionProvider.get(), tenderFactoryProvider.get(), tenderInEditProvider.get(), x2SellerScreenRunnerProvider.get());
  }

  public static SeparateTenderHandler_Factory create(Provider<Transaction> transactionProvider,
      Provider<TenderFactory> tenderFactoryProvider, Provider<TenderInEdit> tenderInEditProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    return new SeparateTenderHandler_Factory(transactionProvider, tenderFactoryProvider, tenderInEditProvider, x2SellerScreenRunnerProvider);
  }

  /**
   * Unlike create, this takes values that are already built and never touches the providers.
   * Arguments go to the constructor in the same order that get() uses.
   */
  public static SeparateTenderHandler newInstance(Transaction transaction,
      TenderFactory tenderFactory, TenderInEdit tenderInEdit,
      MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    return new SeparateTenderHandler(transaction, tenderFactory, tenderInEdit, x2SellerScreenRunner);
  }
}
