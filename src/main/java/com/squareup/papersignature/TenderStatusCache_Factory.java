/*
 * Dagger factory that builds TenderStatusCache from a provider for its persisted tender map and a
 * provider for its currency code. Each get() resolves both and constructs a new cache, which loads
 * its entries from that setting. create() wraps the providers, and newInstance() calls the
 * constructor directly.
 */
package com.squareup.papersignature;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class TenderStatusCache_Factory implements Factory<TenderStatusCache> {
  private final Provider<LocalSetting<Map<String, TenderStatusCache.CacheEntry>>> localSettingProvider;
  private final Provider<CurrencyCode> currencyCodeProvider;

  public TenderStatusCache_Factory(
      Provider<LocalSetting<Map<String, TenderStatusCache.CacheEntry>>> localSettingProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    this.localSettingProvider = localSettingProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override
  public TenderStatusCache get() {
    // Both providers are resolved on each call, so a new cache is built and reads the local
    // setting afresh every time.
    return newInstance(localSettingProvider.get(), currencyCodeProvider.get());
  }

  public static TenderStatusCache_Factory create(
      Provider<LocalSetting<Map<String, TenderStatusCache.CacheEntry>>> localSettingProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    return new TenderStatusCache_Factory(localSettingProvider, currencyCodeProvider);
  }

  public static TenderStatusCache newInstance(
      LocalSetting<Map<String, TenderStatusCache.CacheEntry>> localSetting,
      CurrencyCode currencyCode) {
    return new TenderStatusCache(localSetting, currencyCode);
  }
}
