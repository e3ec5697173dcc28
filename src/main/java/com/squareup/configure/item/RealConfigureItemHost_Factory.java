/*
 * A Dagger factory for RealConfigureItemHost. It holds providers for the transaction, the dining
 * option cache and the void and comp settings. Each get() pulls one value from each provider and
 * builds a new host with them.
 */
package com.squareup.configure.item;

import com.squareup.payment.Transaction;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.main.DiningOptionCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealConfigureItemHost_Factory implements Factory<RealConfigureItemHost> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<DiningOptionCache> diningOptionCacheProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  public RealConfigureItemHost_Factory(Provider<Transaction> transactionProvider,
      Provider<DiningOptionCache> diningOptionCacheProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider) {
    this.transactionProvider = transactionProvider;
    this.diningOptionCacheProvider = diningOptionCacheProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
  }

  @Override
  public RealConfigureItemHost get() {
    // Returns a new host on every call; the providers are read at call time, not when the factory
    // is built.
    return newInstance(transactionProvider.get(), diningOptionCacheProvider.get(), voidCompSettingsProvider.get());
  }

  /**
   * Wraps the three providers without reading any of them.
   */
  public static RealConfigureItemHost_Factory create(Provider<Transaction> transactionProvider,
      Provider<DiningOptionCache> diningOptionCacheProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider) {
    return new RealConfigureItemHost_Factory(transactionProvider, diningOptionCacheProvider, voidCompSettingsProvider);
  }

  /**
   * Builds a host directly from values the caller already holds.
   */
  public static RealConfigureItemHost newInstance(Transaction transaction,
      DiningOptionCache diningOptionCache, VoidCompSettings voidCompSettings) {
    return new RealConfigureItemHost(transaction, diningOptionCache, voidCompSettings);
  }
}
