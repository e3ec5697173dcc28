/*
 * Builds DefaultTenderCompleter objects for Dagger. The constructor or create() stores four
 * providers, get() pulls one value from each and hands the four values to newInstance(), and
 * newInstance() passes them unchanged to the DefaultTenderCompleter constructor. The only state is
 * the four final provider fields, set once, and the factory must be constructed before get() is
 * called.
 */
package com.squareup.tenderpayment;

import com.squareup.api.ApiTransactionController;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a DefaultTenderCompleter from four providers. It holds
 * providers, not instances, so nothing is resolved until get() is called, and each call resolves
 * every dependency again.
 */
public final class DefaultTenderCompleter_Factory implements Factory<DefaultTenderCompleter> {
  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  public DefaultTenderCompleter_Factory(
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider) {
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.transactionProvider = transactionProvider;
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
  }

  @Override
  public DefaultTenderCompleter get() {
    // The providers are asked in field order, so any side effects of resolving them happen in this
    // order; the values go to newInstance() with no checks.
    return newInstance(
        tenderFactoryProvider.get(),
        tenderInEditProvider.get(),
        transactionProvider.get(),
        apiTransactionControllerProvider.get());
  }

  /**
   * Same as calling the constructor; it does no work of its own.
   */
  public static DefaultTenderCompleter_Factory create(
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider) {
    return new DefaultTenderCompleter_Factory(
        tenderFactoryProvider,
        tenderInEditProvider,
        transactionProvider,
        apiTransactionControllerProvider);
  }

  /**
   * Lets a caller that already holds the four objects build a completer without providers; since
   * all four parameter types differ, passing them in the wrong order fails to compile.
   */
  public static DefaultTenderCompleter newInstance(
      TenderFactory tenderFactory,
      TenderInEdit tenderInEdit,
      Transaction transaction,
      ApiTransactionController apiTransactionController) {
    return new DefaultTenderCompleter(
        tenderFactory,
        tenderInEdit,
        transaction,
        apiTransactionController);
  }
}
