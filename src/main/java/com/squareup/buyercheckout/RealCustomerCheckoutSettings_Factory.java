/*
 * Supplies RealCustomerCheckoutSettings through Dagger. get() reads the Features provider once per
 * call and passes that value to newInstance, which calls the constructor, so each get() returns a
 * new settings object that checks the feature flag against that Features.
 */
package com.squareup.buyercheckout;

import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCustomerCheckoutSettings_Factory implements Factory<RealCustomerCheckoutSettings> {
  private final Provider<Features> featuresProvider;

  public RealCustomerCheckoutSettings_Factory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealCustomerCheckoutSettings get() {
    return newInstance(featuresProvider.get());
  }

  public static RealCustomerCheckoutSettings_Factory create(Provider<Features> featuresProvider) {
    return new RealCustomerCheckoutSettings_Factory(featuresProvider);
  }

  public static RealCustomerCheckoutSettings newInstance(Features features) {
    return new RealCustomerCheckoutSettings(features);
  }
}
