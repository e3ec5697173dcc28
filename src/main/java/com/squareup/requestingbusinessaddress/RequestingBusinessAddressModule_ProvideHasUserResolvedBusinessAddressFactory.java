/*
 * Dagger Factory for the same Preference<Boolean>. It calls the static provider on
 * RequestingBusinessAddressModule itself, so it needs no module instance, only an
 * RxSharedPreferences Provider.
 */
package com.squareup.requestingbusinessaddress;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestingBusinessAddressModule_ProvideHasUserResolvedBusinessAddressFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  public RequestingBusinessAddressModule_ProvideHasUserResolvedBusinessAddressFactory(
      Provider<RxSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Preference<Boolean> get() {
    // Resolves preferences on each call; no result is cached here.
    return provideHasUserResolvedBusinessAddress(preferencesProvider.get());
  }

  public static RequestingBusinessAddressModule_ProvideHasUserResolvedBusinessAddressFactory create(
      Provider<RxSharedPreferences> preferencesProvider) {
    return new RequestingBusinessAddressModule_ProvideHasUserResolvedBusinessAddressFactory(preferencesProvider);
  }

  public static Preference<Boolean> provideHasUserResolvedBusinessAddress(
      RxSharedPreferences preferences) {
    // Turns a null from the module method into an exception with this message instead of returning
    // it.
    return Preconditions.checkNotNull(RequestingBusinessAddressModule.provideHasUserResolvedBusinessAddress(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
