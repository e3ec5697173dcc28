/*
 * Supplies the bundle key under which a list of catalog discounts is stored, as PaymentModule
 * builds it from a Gson instance. On each call, get() asks the Gson provider and delegates to the
 * static method, which forwards to PaymentModule and fails fast on null.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import com.squareup.shared.catalog.models.CatalogDiscount;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;
import shadow.com.google.gson.Gson;

public final class PaymentModule_ProvideCatalogDiscountBundleKeyFactory implements Factory<BundleKey<List<CatalogDiscount>>> {
  private final Provider<Gson> gsonProvider;

  public PaymentModule_ProvideCatalogDiscountBundleKeyFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BundleKey<List<CatalogDiscount>> get() {
    return provideCatalogDiscountBundleKey(gsonProvider.get());
  }

  public static PaymentModule_ProvideCatalogDiscountBundleKeyFactory create(Provider<Gson> gsonProvider) {
    return new PaymentModule_ProvideCatalogDiscountBundleKeyFactory(gsonProvider);
  }

  public static BundleKey<List<CatalogDiscount>> provideCatalogDiscountBundleKey(Gson gson) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, because the provision is not marked nullable.
    return Preconditions.checkNotNull(PaymentModule.provideCatalogDiscountBundleKey(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
