/*
 * Dagger factory that builds the bundle key for a map of discounts keyed by string. get takes a
 * Gson from the provider and hands it to PaymentModule.provideDiscountMapBundleKey; create only
 * wraps the provider and does not call it.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import com.squareup.checkout.Discount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class PaymentModule_ProvideDiscountMapBundleKeyFactory implements Factory<BundleKey<Map<String, Discount>>> {
  private final Provider<Gson> gsonProvider;

  public PaymentModule_ProvideDiscountMapBundleKeyFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BundleKey<Map<String, Discount>> get() {
    return provideDiscountMapBundleKey(gsonProvider.get());
  }

  public static PaymentModule_ProvideDiscountMapBundleKeyFactory create(
      Provider<Gson> gsonProvider) {
    return new PaymentModule_ProvideDiscountMapBundleKeyFactory(gsonProvider);
  }

  public static BundleKey<Map<String, Discount>> provideDiscountMapBundleKey(Gson gson) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(PaymentModule.provideDiscountMapBundleKey(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
