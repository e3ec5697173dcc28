/*
 * Creates StoreAndForwardPaymentService instances for dependency injection from nine providers.
 * The constructor and create only store the providers. get resolves each provider at call time,
 * except the session token, whose Provider is passed on unresolved so the service reads the token
 * whenever it needs it. Every get call builds a new service through newInstance. newInstance calls
 * the service's public constructor, which also sets up the persisted bill storage from the
 * preferences and Gson.
 */
package com.squareup.payment.offline;

import android.content.SharedPreferences;

import com.squareup.badbus.BadEventSink;
import com.squareup.http.SquareHeaders;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

/**
 * Holds only providers; no dependency is resolved until get is called.
 */
public final class StoreAndForwardPaymentService_Factory implements Factory<StoreAndForwardPaymentService> {
  private final Provider<BadEventSink> busProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider;
  private final Provider<MerchantKeyManager> merchantKeyManagerProvider;
  private final Provider<String> sessionTokenProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;
  private final Provider<SquareHeaders> squareHeadersProvider;

  /**
   * Storing is the only work done here; the providers are not called.
   */
  public StoreAndForwardPaymentService_Factory(Provider<BadEventSink> busProvider,
                                                Provider<AccountStatusSettings> settingsProvider,
                                                Provider<SharedPreferences> preferencesProvider,
                                                Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider,
                                                Provider<MerchantKeyManager> merchantKeyManagerProvider,
                                                Provider<String> sessionTokenProvider,
                                                Provider<Gson> gsonProvider,
                                                Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
                                                Provider<SquareHeaders> squareHeadersProvider) {
    this.busProvider = busProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
    this.queueBertPublicKeyManagerProvider = queueBertPublicKeyManagerProvider;
    this.merchantKeyManagerProvider = merchantKeyManagerProvider;
    this.sessionTokenProvider = sessionTokenProvider;
    this.gsonProvider = gsonProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.squareHeadersProvider = squareHeadersProvider;
  }

  /**
   * Arguments are passed by position and must follow newInstance's parameter order. Each call
   * resolves fresh values and returns a new service, with no caching at this level.
   */
  @Override
  public StoreAndForwardPaymentService get() {
    // sessionTokenProvider goes through as a Provider rather than a resolved String, so a token
    // that changes after construction is still seen by the service.
    return newInstance(
        busProvider.get(), 
        settingsProvider.get(), 
        preferencesProvider.get(), 
        queueBertPublicKeyManagerProvider.get(), 
        merchantKeyManagerProvider.get(), 
        sessionTokenProvider, 
        gsonProvider.get(), 
        transactionLedgerManagerProvider.get(), 
        squareHeadersProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it exists so callers can build the factory from a
   * static method.
   */
  public static StoreAndForwardPaymentService_Factory create(Provider<BadEventSink> busProvider,
                                                Provider<AccountStatusSettings> settingsProvider,
                                                Provider<SharedPreferences> preferencesProvider,
                                                Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider,
                                                Provider<MerchantKeyManager> merchantKeyManagerProvider,
                                                Provider<String> sessionTokenProvider,
                                                Provider<Gson> gsonProvider,
                                                Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
                                                Provider<SquareHeaders> squareHeadersProvider) {
    return new StoreAndForwardPaymentService_Factory(busProvider, settingsProvider, preferencesProvider, queueBertPublicKeyManagerProvider, merchantKeyManagerProvider, sessionTokenProvider, gsonProvider, transactionLedgerManagerProvider, squareHeadersProvider);
  }

  /**
   * merchantKeyManager arrives as Object and is cast to MerchantKeyManager below, so any other
   * type fails with ClassCastException when the service is built.
   */
  public static StoreAndForwardPaymentService newInstance(BadEventSink bus,
      AccountStatusSettings settings, SharedPreferences preferences,
      QueueBertPublicKeyManager queueBertPublicKeyManager,
      Object merchantKeyManager, Provider<String> sessionTokenProvider, Gson gson,
      TransactionLedgerManager transactionLedgerManager, SquareHeaders squareHeaders) {
    // Delegates to the public constructor, which wraps the preferences and Gson into the
    // bill-in-flight local setting.
    return new StoreAndForwardPaymentService(bus, settings, preferences, queueBertPublicKeyManager, (MerchantKeyManager) merchantKeyManager, sessionTokenProvider, gson, transactionLedgerManager, squareHeaders);
  }
}
