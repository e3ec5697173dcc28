/*
 * Builds EmailCollectionEnabledSetting instances for the Dagger graph. get() resolves Features and
 * the Boolean preference each time, but passes accountStatusProvider through unresolved, matching
 * the constructor, which stores a Provider. create() only wraps the three providers, and
 * newInstance() is the direct constructor call.
 */
package com.squareup.crm;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EmailCollectionEnabledSetting_Factory
    implements Factory<EmailCollectionEnabledSetting> {
  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusResponse> accountStatusProvider;

  private final Provider<Preference<Boolean>> settingEnabledProvider;

  public EmailCollectionEnabledSetting_Factory(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.settingEnabledProvider = settingEnabledProvider;
  }

  @Override
  public EmailCollectionEnabledSetting get() {
    // A new setting is built on every get(), because nothing is cached here. The account-status
    // provider is handed over as-is so the setting can read it per lookup.
    return newInstance(
        featuresProvider.get(), accountStatusProvider, settingEnabledProvider.get());
  }

  public static EmailCollectionEnabledSetting_Factory create(
      Provider<Features> featuresProvider,
      Provider<AccountStatusResponse> accountStatusProvider,
      Provider<Preference<Boolean>> settingEnabledProvider) {
    return new EmailCollectionEnabledSetting_Factory(
        featuresProvider, accountStatusProvider, settingEnabledProvider);
  }

  public static EmailCollectionEnabledSetting newInstance(Features features,
      Provider<AccountStatusResponse> accountStatusProvider,
      Preference<Boolean> settingEnabled) {
    // This is the constructor's only caller in this factory. It adds no checks of its own.
    return new EmailCollectionEnabledSetting(features, accountStatusProvider, settingEnabled);
  }
}
