/*
 * Supplies the bundle key for a map of taxes keyed by string. PaymentModule builds the key from a
 * Gson instance, which is taken from its provider on every get() call.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import com.squareup.checkout.Tax;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;
import shadow.com.google.gson.Gson;

public final class PaymentModule_ProvideFeeListBundleKeyFactory implements Factory<BundleKey<Map<String, Tax>>> {
  private final Provider<Gson> gsonProvider;

  public PaymentModule_ProvideFeeListBundleKeyFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BundleKey<Map<String, Tax>> get() {
    return provideFeeListBundleKey(gsonProvider.get());
  }

  public static PaymentModule_ProvideFeeListBundleKeyFactory create(Provider<Gson> gsonProvider) {
    return new PaymentModule_ProvideFeeListBundleKeyFactory(gsonProvider);
  }

  public static BundleKey<Map<String, Tax>> provideFeeListBundleKey(Gson gson) {
    // A null from PaymentModule.provideFeeListBundleKey fails here with a NullPointerException
    // carrying this message, so it never reaches the caller.
    return Preconditions.checkNotNull(PaymentModule.provideFeeListBundleKey(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
