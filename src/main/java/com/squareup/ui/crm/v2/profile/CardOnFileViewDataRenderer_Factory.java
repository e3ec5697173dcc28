/*
 * Dagger factory for CardOnFileViewDataRenderer. get() takes a value from each of the three
 * providers and constructs a new renderer on every call, so nothing is cached here. create wraps
 * the providers, and newInstance builds a renderer directly from values.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.card.ExpirationHelper;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardOnFileViewDataRenderer_Factory
    implements Factory<CardOnFileViewDataRenderer> {
  private final Provider<Res> resProvider;

  private final Provider<CustomerManagementSettings> settingsProvider;

  private final Provider<ExpirationHelper> expirationHelperProvider;

  public CardOnFileViewDataRenderer_Factory(Provider<Res> resProvider,
      Provider<CustomerManagementSettings> settingsProvider,
      Provider<ExpirationHelper> expirationHelperProvider) {
    this.resProvider = resProvider;
    this.settingsProvider = settingsProvider;
    this.expirationHelperProvider = expirationHelperProvider;
  }

  @Override
  public CardOnFileViewDataRenderer get() {
    // All three providers are asked again on each call. Whether they hand back shared instances
    // depends on their bindings, not on this factory.
    return newInstance(resProvider.get(), settingsProvider.get(), expirationHelperProvider.get());
  }

  public static CardOnFileViewDataRenderer_Factory create(Provider<Res> resProvider,
      Provider<CustomerManagementSettings> settingsProvider,
      Provider<ExpirationHelper> expirationHelperProvider) {
    return new CardOnFileViewDataRenderer_Factory(resProvider, settingsProvider,
        expirationHelperProvider);
  }

  public static CardOnFileViewDataRenderer newInstance(Res res,
      CustomerManagementSettings settings, ExpirationHelper expirationHelper) {
    return new CardOnFileViewDataRenderer(res, settings, expirationHelper);
  }
}
