/*
 * Supplies the bundle key under which an Order is stored. PaymentModule builds the key from a Gson
 * instance, which is fetched from its provider on each get() call.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import shadow.com.google.gson.Gson;

public final class PaymentModule_ProvideOrderBundleKeyFactory implements Factory<BundleKey<Order>> {
  private final Provider<Gson> gsonProvider;

  public PaymentModule_ProvideOrderBundleKeyFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BundleKey<Order> get() {
    return provideOrderBundleKey(gsonProvider.get());
  }

  public static PaymentModule_ProvideOrderBundleKeyFactory create(Provider<Gson> gsonProvider) {
    return new PaymentModule_ProvideOrderBundleKeyFactory(gsonProvider);
  }

  public static BundleKey<Order> provideOrderBundleKey(Gson gson) {
    // A null from PaymentModule is turned into a NullPointerException with this message, since the
    // provision is not nullable.
    return Preconditions.checkNotNull(PaymentModule.provideOrderBundleKey(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
