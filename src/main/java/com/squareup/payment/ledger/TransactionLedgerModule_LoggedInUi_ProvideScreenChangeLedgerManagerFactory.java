/*
 * Supplies the ScreenChangeLedgerManager by handing back, typed as that interface, the
 * MaybeTransactionLedgerManager its provider gives. Nothing new is built here.
 */
package com.squareup.payment.ledger;

import com.squareup.flowlegacy.ScreenChangeLedgerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionLedgerModule_LoggedInUi_ProvideScreenChangeLedgerManagerFactory implements Factory<ScreenChangeLedgerManager> {
  /**
   * The only source of the result; its get() is read once per call.
   */
  private final Provider<MaybeTransactionLedgerManager> maybeTransactionLedgerManagerProvider;

  public TransactionLedgerModule_LoggedInUi_ProvideScreenChangeLedgerManagerFactory(Provider<MaybeTransactionLedgerManager> maybeTransactionLedgerManagerProvider) {
    this.maybeTransactionLedgerManagerProvider = maybeTransactionLedgerManagerProvider;
  }

  @Override
  public ScreenChangeLedgerManager get() {
    // Returns the very object the provider gives, so screen code and direct users of the wrapper
    // share it whenever that provider returns one instance.
    return provideScreenChangeLedgerManager(maybeTransactionLedgerManagerProvider.get());
  }

  public static TransactionLedgerModule_LoggedInUi_ProvideScreenChangeLedgerManagerFactory create(Provider<MaybeTransactionLedgerManager> maybeTransactionLedgerManagerProvider) {
    return new TransactionLedgerModule_LoggedInUi_ProvideScreenChangeLedgerManagerFactory(maybeTransactionLedgerManagerProvider);
  }

  public static ScreenChangeLedgerManager provideScreenChangeLedgerManager(MaybeTransactionLedgerManager maybeTransactionLedgerManager) {
    // The check fails only if the provider itself returned null, because the module method passes
    // its argument straight through.
    return Preconditions.checkNotNull(TransactionLedgerModule.LoggedInUi.provideScreenChangeLedgerManager(maybeTransactionLedgerManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
