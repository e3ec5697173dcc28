/*
 * Supplies the BaseCardTender for the partial auth warning on demand: get() resolves the
 * transaction provider and passes the Transaction to the module's static provideLastAddedTender,
 * which asks that transaction's bill payment for its card tender in flight.
 */
package com.squareup.ui.buyer.partialauth;

import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseCardTender;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for PartialAuthWarningScreen.Module.provideLastAddedTender: the card tender in flight. */
public final class PartialAuthWarningScreen_Module_ProvideLastAddedTenderFactory implements Factory<BaseCardTender> {
  private final Provider<Transaction> transactionProvider;

  public PartialAuthWarningScreen_Module_ProvideLastAddedTenderFactory(Provider<Transaction> transactionProvider) {
    this.transactionProvider = transactionProvider;
  }

  @Override public BaseCardTender get() {
    // Nothing is cached here, so each get() looks the tender up again and returns the one in
    // flight at call time.
    return newInstance(transactionProvider.get());
  }

  public static PartialAuthWarningScreen_Module_ProvideLastAddedTenderFactory create(Provider<Transaction> transactionProvider) {
    return new PartialAuthWarningScreen_Module_ProvideLastAddedTenderFactory(transactionProvider);
  }

  public static BaseCardTender newInstance(Transaction transaction) {
    return PartialAuthWarningScreen.Module.provideLastAddedTender(transaction);
  }
}
