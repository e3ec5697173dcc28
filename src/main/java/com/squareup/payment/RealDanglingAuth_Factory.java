/*
 * Builds RealDanglingAuth instances from nine injected providers. get resolves eight of the
 * providers at each call and passes them to newInstance, while the RetrofitQueue provider is
 * passed through unresolved, so the queue is looked up only when a void is enqueued. Each get call
 * builds a new instance, so any sharing of the instance comes from how the factory is used, not
 * from this class. create wraps a set of providers in a factory, and newInstance calls the
 * constructor directly with values already resolved. Arguments are passed in the constructor's
 * parameter order.
 */
package com.squareup.payment;

import com.squareup.account.ServerClock;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.persistent.AtomicSyncedValue;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealDanglingAuth_Factory implements Factory<RealDanglingAuth> {
  private final Provider<ServerClock> serverClockProvider;

  /**
   * Supplies the stored-entry holder; since get calls it each time, instances share one entry only
   * if this provider returns the same holder.
   */
  private final Provider<AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo>> lastAuthKeyProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * This is the one provider handed to the constructor as is, matching the constructor's
   * Provider<RetrofitQueue> parameter.
   */
  private final Provider<RetrofitQueue> tasksProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider;

  private final Provider<VoidMonitor> voidMonitorProvider;

  public RealDanglingAuth_Factory(
      Provider<ServerClock> serverClockProvider,
      Provider<AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo>> lastAuthKeyProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<RetrofitQueue> tasksProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<VoidMonitor> voidMonitorProvider) {
    this.serverClockProvider = serverClockProvider;
    this.lastAuthKeyProvider = lastAuthKeyProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.settingsProvider = settingsProvider;
    this.tasksProvider = tasksProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.paymentAccuracyLoggerProvider = paymentAccuracyLoggerProvider;
    this.voidMonitorProvider = voidMonitorProvider;
  }

  /**
   * Resolves every provider except tasksProvider, in constructor order, so any failure inside a
   * provider surfaces here when the instance is requested.
   */
  @Override
  public RealDanglingAuth get() {
    return newInstance(
      serverClockProvider.get(),
      lastAuthKeyProvider.get(),
      currencyCodeProvider.get(),
      ohSnapLoggerProvider.get(),
      settingsProvider.get(),
      tasksProvider,
      transactionLedgerManagerProvider.get(),
      paymentAccuracyLoggerProvider.get(),
      voidMonitorProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static RealDanglingAuth_Factory create(
      Provider<ServerClock> serverClockProvider,
      Provider<AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo>> lastAuthKeyProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<RetrofitQueue> tasksProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<VoidMonitor> voidMonitorProvider) {
    return new RealDanglingAuth_Factory(
        serverClockProvider,
        lastAuthKeyProvider,
        currencyCodeProvider,
        ohSnapLoggerProvider,
        settingsProvider,
        tasksProvider,
        transactionLedgerManagerProvider,
        paymentAccuracyLoggerProvider,
        voidMonitorProvider);
  }

  /**
   * Lets callers that already hold resolved values build the instance without providers, except
   * the queue, which stays a Provider.
   */
  public static RealDanglingAuth newInstance(
      ServerClock serverClock,
      AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo> lastAuthKey,
      CurrencyCode currencyCode,
      OhSnapLogger ohSnapLogger,
      AccountStatusSettings settings,
      Provider<RetrofitQueue> tasksProvider,
      TransactionLedgerManager transactionLedgerManager,
      PaymentAccuracyLogger paymentAccuracyLogger,
      VoidMonitor voidMonitor) {
    // Argument order mirrors the constructor's parameters; because every parameter type differs, a
    // swapped pair fails to compile.
    return new RealDanglingAuth(
        serverClock,
        lastAuthKey,
        currencyCode,
        ohSnapLogger,
        settings,
        tasksProvider,
        transactionLedgerManager,
        paymentAccuracyLogger,
        voidMonitor);
  }
}
