/*
 * Supplies AdjustPointsFlow objects. create() stores three providers, and each get() asks every
 * provider for its current value and passes the values in constructor order to newInstance, which
 * just calls the constructor.
 */
package com.squareup.ui.crm.v2.flow;

import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger factory that builds a new AdjustPointsFlow on every get() call.
 */
public final class AdjustPointsFlow_Factory implements Factory<AdjustPointsFlow> {
  private final Provider<Flow> flowProvider;

  private final Provider<LoyaltyServiceHelper> loyaltyServiceProvider;

  private final Provider<Features> featuresProvider;

  public AdjustPointsFlow_Factory(Provider<Flow> flowProvider, Provider<LoyaltyServiceHelper> loyaltyServiceProvider, Provider<Features> featuresProvider) {
    this.flowProvider = flowProvider;
    this.loyaltyServiceProvider = loyaltyServiceProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public AdjustPointsFlow get() {
    // Values are fetched per call, so the Flow, loyalty service and Features used are whatever
    // those providers hand out at that moment.
    return newInstance(flowProvider.get(), loyaltyServiceProvider.get(), featuresProvider.get());
  }

  public static AdjustPointsFlow_Factory create(Provider<Flow> flowProvider, Provider<LoyaltyServiceHelper> loyaltyServiceProvider, Provider<Features> featuresProvider) {
    return new AdjustPointsFlow_Factory(flowProvider, loyaltyServiceProvider, featuresProvider);
  }

  /**
   * For callers that already hold the three values and want no providers involved.
   */
  public static AdjustPointsFlow newInstance(Flow flow, LoyaltyServiceHelper loyaltyService, Features features) {
    return new AdjustPointsFlow(flow, loyaltyService, features);
  }
}
