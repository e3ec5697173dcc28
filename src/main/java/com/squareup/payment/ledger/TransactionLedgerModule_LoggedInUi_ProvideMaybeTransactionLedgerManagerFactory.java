/*
 * Builds a MaybeTransactionLedgerManager for the screens, wrapping whatever
 * TransactionLedgerManager its provider supplies.
 */
package com.squareup.payment.ledger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionLedgerModule_LoggedInUi_ProvideMaybeTransactionLedgerManagerFactory implements Factory<MaybeTransactionLedgerManager> {
  /**
   * Read once on each get(), so the wrapper holds whatever manager this provider returns at that
   * moment.
   */
  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  public TransactionLedgerModule_LoggedInUi_ProvideMaybeTransactionLedgerManagerFactory(Provider<TransactionLedgerManager> transactionLedgerManagerProvider) {
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
  }

  @Override
  public MaybeTransactionLedgerManager get() {
    // Each call builds a new wrapper, because the module method constructs one every time.
    return provideMaybeTransactionLedgerManager(transactionLedgerManagerProvider.get());
  }

  public static TransactionLedgerModule_LoggedInUi_ProvideMaybeTransactionLedgerManagerFactory create(Provider<TransactionLedgerManager> transactionLedgerManagerProvider) {
    return new TransactionLedgerModule_LoggedInUi_ProvideMaybeTransactionLedgerManagerFactory(transactionLedgerManagerProvider);
  }

  public static MaybeTransactionLedgerManager provideMaybeTransactionLedgerManager(TransactionLedgerManager transactionLedgerManager) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    // That cannot happen here, since the module method always returns a newly constructed object.
    return Preconditions.checkNotNull(TransactionLedgerModule.LoggedInUi.provideMaybeTransactionLedgerManager(transactionLedgerManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
