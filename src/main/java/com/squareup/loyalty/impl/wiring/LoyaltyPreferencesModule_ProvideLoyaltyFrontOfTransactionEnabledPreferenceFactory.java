/*
 * Adapts LoyaltyPreferencesModule's provider method for a Boolean preference to Dagger's Factory
 * interface. Each get() resolves the RxSharedPreferences provider and delegates to the module's
 * singleton INSTANCE. The static method can also be called directly with a preferences object.
 */
package com.squareup.loyalty.impl.wiring;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoyaltyPreferencesModule_ProvideLoyaltyFrontOfTransactionEnabledPreferenceFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  public LoyaltyPreferencesModule_ProvideLoyaltyFrontOfTransactionEnabledPreferenceFactory(
      Provider<RxSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideLoyaltyFrontOfTransactionEnabledPreference(preferencesProvider.get());
  }

  public static LoyaltyPreferencesModule_ProvideLoyaltyFrontOfTransactionEnabledPreferenceFactory create(
      Provider<RxSharedPreferences> preferencesProvider) {
    return new LoyaltyPreferencesModule_ProvideLoyaltyFrontOfTransactionEnabledPreferenceFactory(preferencesProvider);
  }

  public static Preference<Boolean> provideLoyaltyFrontOfTransactionEnabledPreference(
      RxSharedPreferences preferences) {
    // A null result from the module becomes a NullPointerException carrying this message, so
    // injection fails at once instead of passing null on.
    return Preconditions.checkNotNull(LoyaltyPreferencesModule.INSTANCE.provideLoyaltyFrontOfTransactionEnabledPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
