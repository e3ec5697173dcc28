/*
 * Dagger factory that builds a new MerchantKeyManager on each get() from the AccountStatusSettings
 * its provider gives at that moment; create and the constructor only store that provider.
 */
package com.squareup.payment.offline;

import com.squareup.settings.server.AccountStatusSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MerchantKeyManager_Factory implements Factory<MerchantKeyManager> {
  private final Provider<AccountStatusSettings> settingsProvider;

  public MerchantKeyManager_Factory(Provider<AccountStatusSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MerchantKeyManager get() {
    // The settings provider is only asked here, once per get(), never when the factory is made.
    return newInstance(settingsProvider.get());
  }

  public static MerchantKeyManager_Factory create(Provider<AccountStatusSettings> settingsProvider) {
    return new MerchantKeyManager_Factory(settingsProvider);
  }

  public static MerchantKeyManager newInstance(AccountStatusSettings settings) {
    return new MerchantKeyManager(settings);
  }
}
