/*
 * Dagger factory for LegacyAccountStatusResponseCache, which wraps a LogInResponseCache. get()
 * asks the provider for a delegate on each call and passes it to newInstance, so every call builds
 * a new cache. create wraps a provider in a factory.
 */
package com.squareup.accountstatus;

import com.squareup.account.LogInResponseCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyAccountStatusResponseCache_Factory implements Factory<LegacyAccountStatusResponseCache> {
  private final Provider<LogInResponseCache> delegateProvider;

  public LegacyAccountStatusResponseCache_Factory(Provider<LogInResponseCache> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public LegacyAccountStatusResponseCache get() {
    return newInstance(delegateProvider.get());
  }

  public static LegacyAccountStatusResponseCache_Factory create(Provider<LogInResponseCache> delegateProvider) {
    return new LegacyAccountStatusResponseCache_Factory(delegateProvider);
  }

  /**
   * Builds the cache straight from a delegate, with no provider involved.
   */
  public static LegacyAccountStatusResponseCache newInstance(LogInResponseCache delegate) {
    return new LegacyAccountStatusResponseCache(delegate);
  }
}
