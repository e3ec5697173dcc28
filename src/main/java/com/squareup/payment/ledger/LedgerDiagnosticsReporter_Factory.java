/*
 * Supplies LedgerDiagnosticsReporter instances for dependency injection. It holds providers for
 * the account settings, the ledger manager factory and the OhSnapLogger. Each get() resolves all
 * three and hands them to newInstance, which calls the reporter's constructor, so every call
 * yields a new reporter. create wires up the providers, and newInstance can be used directly with
 * concrete values.
 */
package com.squareup.payment.ledger;

import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LedgerDiagnosticsReporter_Factory implements Factory<LedgerDiagnosticsReporter> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<TransactionLedgerManager.Factory> transactionLedgerManagerFactoryProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public LedgerDiagnosticsReporter_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TransactionLedgerManager.Factory> transactionLedgerManagerFactoryProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.settingsProvider = settingsProvider;
    this.transactionLedgerManagerFactoryProvider = transactionLedgerManagerFactoryProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  @Override
  public LedgerDiagnosticsReporter get() {
    // Providers are resolved in the order settings, ledger manager factory, logger, which matches
    // the reporter constructor's parameter order.
    return newInstance(settingsProvider.get(), transactionLedgerManagerFactoryProvider.get(), ohSnapLoggerProvider.get());
  }

  public static LedgerDiagnosticsReporter_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TransactionLedgerManager.Factory> transactionLedgerManagerFactoryProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new LedgerDiagnosticsReporter_Factory(settingsProvider, transactionLedgerManagerFactoryProvider, ohSnapLoggerProvider);
  }

  public static LedgerDiagnosticsReporter newInstance(AccountStatusSettings settings,
      TransactionLedgerManager.Factory transactionLedgerManagerFactory,
      OhSnapLogger ohSnapLogger) {
    return new LedgerDiagnosticsReporter(settings, transactionLedgerManagerFactory, ohSnapLogger);
  }
}
