/*
 * Supplies the bundle key for a list of OrderTaxRule values. PaymentModule builds the key from a
 * Gson instance taken from its provider each time get() runs.
 */
package com.squareup.payment;

import com.squareup.BundleKey;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;
import shadow.com.google.gson.Gson;

public final class PaymentModule_ProvideTaxRuleListBundleKeyFactory implements Factory<BundleKey<List<OrderTaxRule>>> {
  private final Provider<Gson> gsonProvider;

  public PaymentModule_ProvideTaxRuleListBundleKeyFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BundleKey<List<OrderTaxRule>> get() {
    return provideTaxRuleListBundleKey(gsonProvider.get());
  }

  public static PaymentModule_ProvideTaxRuleListBundleKeyFactory create(Provider<Gson> gsonProvider) {
    return new PaymentModule_ProvideTaxRuleListBundleKeyFactory(gsonProvider);
  }

  public static BundleKey<List<OrderTaxRule>> provideTaxRuleListBundleKey(Gson gson) {
    // If PaymentModule returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null on.
    return Preconditions.checkNotNull(PaymentModule.provideTaxRuleListBundleKey(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
