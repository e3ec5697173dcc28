/*
 * Dagger factory for TransactionAdapter: get() resolves the Transaction provider on each call and
 * wraps the result, while create and newInstance offer the provider-based and the direct route.
 */
package com.squareup.ui.crm.cards.reward;

import com.squareup.payment.Transaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionAdapter_Factory implements Factory<TransactionAdapter> {
  private final Provider<Transaction> transactionProvider;

  public TransactionAdapter_Factory(Provider<Transaction> transactionProvider) {
    this.transactionProvider = transactionProvider;
  }

  @Override
  public TransactionAdapter get() {
    return newInstance(transactionProvider.get());
  }

  public static TransactionAdapter_Factory create(Provider<Transaction> transactionProvider) {
    return new TransactionAdapter_Factory(transactionProvider);
  }

  public static TransactionAdapter newInstance(Transaction transaction) {
    return new TransactionAdapter(transaction);
  }
}
