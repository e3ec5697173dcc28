/*
 * Supplies the bundle key under which TipSettings are stored. PaymentModule builds the key from a
 * Gson instance that get() fetches from its provider on every call.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import com.squareup.settings.server.TipSettings;
import shadow.com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentModule_ProvideTipSettingsBundleKeyFactory implements Factory<BundleKey<TipSettings>> {
  private final Provider<Gson> gsonProvider;

  public PaymentModule_ProvideTipSettingsBundleKeyFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BundleKey<TipSettings> get() {
    return provideTipSettingsBundleKey(gsonProvider.get());
  }

  public static PaymentModule_ProvideTipSettingsBundleKeyFactory create(Provider<Gson> gsonProvider) {
    return new PaymentModule_ProvideTipSettingsBundleKeyFactory(gsonProvider);
  }

  public static BundleKey<TipSettings> provideTipSettingsBundleKey(Gson gson) {
    // A null key from PaymentModule fails here with a NullPointerException carrying this message,
    // because the provision is not nullable.
    return Preconditions.checkNotNull(PaymentModule.provideTipSettingsBundleKey(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
