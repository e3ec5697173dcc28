/*
 * Dagger Factory that supplies a Preference<Boolean> from
 * RequestingBusinessAddressModule.Companion. It passes the module RxSharedPreferences taken from a
 * Provider.
 */
package com.squareup.requestingbusinessaddress;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestingBusinessAddressModule_Companion_ProvideHasUserResolvedBusinessAddressFactory implements Factory<Preference<Boolean>> {
  private final RequestingBusinessAddressModule.Companion module;

  private final Provider<RxSharedPreferences> preferencesProvider;

  public RequestingBusinessAddressModule_Companion_ProvideHasUserResolvedBusinessAddressFactory(
      RequestingBusinessAddressModule.Companion module,
      Provider<RxSharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Preference<Boolean> get() {
    // Asks the provider for preferences on every call and does not cache the resulting Preference.
    return provideHasUserResolvedBusinessAddress(module, preferencesProvider.get());
  }

  /**
   * Static entry point that wraps the module instance and provider without resolving either yet.
   */
  public static RequestingBusinessAddressModule_Companion_ProvideHasUserResolvedBusinessAddressFactory create(
      RequestingBusinessAddressModule.Companion module,
      Provider<RxSharedPreferences> preferencesProvider) {
    return new RequestingBusinessAddressModule_Companion_ProvideHasUserResolvedBusinessAddressFactory(module, preferencesProvider);
  }

  public static Preference<Boolean> provideHasUserResolvedBusinessAddress(
      RequestingBusinessAddressModule.Companion instance, RxSharedPreferences preferences) {
    // Throws with this message if the module method returns null, so callers of get never receive
    // null.
    return Preconditions.checkNotNull(instance.provideHasUserResolvedBusinessAddress(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
