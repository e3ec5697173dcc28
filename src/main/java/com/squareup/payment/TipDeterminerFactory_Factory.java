/*
 * Builds TipDeterminerFactory instances for Dagger from three providers held since construction:
 * each get call resolves the account settings and the tender in edit at once, but hands the
 * Transaction provider over unresolved.
 */
package com.squareup.payment;

import com.squareup.settings.server.AccountStatusSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TipDeterminerFactory_Factory implements Factory<TipDeterminerFactory> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<Transaction> transactionProvider;

  public TipDeterminerFactory_Factory(Provider<AccountStatusSettings> settingsProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<Transaction> transactionProvider) {
    this.settingsProvider = settingsProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.transactionProvider = transactionProvider;
  }

  @Override
  public TipDeterminerFactory get() {
    // The Transaction provider is passed as is, because TipDeterminerFactory asks it for the
    // Transaction each time createForCurrentTender runs rather than holding one Transaction from
    // construction on.
    return newInstance(settingsProvider.get(), tenderInEditProvider.get(), transactionProvider);
  }

  public static TipDeterminerFactory_Factory create(Provider<AccountStatusSettings> settingsProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<Transaction> transactionProvider) {
    return new TipDeterminerFactory_Factory(settingsProvider, tenderInEditProvider, transactionProvider);
  }

  public static TipDeterminerFactory newInstance(AccountStatusSettings settings, TenderInEdit tenderInEdit, Provider<Transaction> transaction) {
    return new TipDeterminerFactory(settings, tenderInEdit, transaction);
  }
}
