/*
 * Supplies RealSelectMethodBuyerCheckoutEnabled through Dagger. Each get() takes a Features value
 * from the provider and builds a new instance with it through newInstance.
 */
package com.squareup.buyercheckout;

import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealSelectMethodBuyerCheckoutEnabled_Factory implements Factory<RealSelectMethodBuyerCheckoutEnabled> {
  private final Provider<Features> featuresProvider;

  public RealSelectMethodBuyerCheckoutEnabled_Factory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealSelectMethodBuyerCheckoutEnabled get() {
    // The provider is asked on every call and nothing is cached, so instances share state only if
    // the provider returns the same Features.
    return newInstance(featuresProvider.get());
  }

  public static RealSelectMethodBuyerCheckoutEnabled_Factory create(Provider<Features> featuresProvider) {
    return new RealSelectMethodBuyerCheckoutEnabled_Factory(featuresProvider);
  }

  public static RealSelectMethodBuyerCheckoutEnabled newInstance(Features features) {
    return new RealSelectMethodBuyerCheckoutEnabled(features);
  }
}
