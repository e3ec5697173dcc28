/*
 * Builds AdjustPointsWorkflow instances for Dagger. get() reads each dependency from its Provider
 * at call time and constructs a new workflow on every call. create wraps a set of providers in a
 * factory, and newInstance builds a workflow straight from values that are already resolved.
 */
package com.squareup.ui.crm.v2.flow;

import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class AdjustPointsWorkflow_Factory implements Factory<AdjustPointsWorkflow> {
  private final Provider<Flow> flowProvider;

  private final Provider<LoyaltyServiceHelper> loyaltyServiceProvider;

  private final Provider<Features> featuresProvider;

  public AdjustPointsWorkflow_Factory(Provider<Flow> flowProvider,
      Provider<LoyaltyServiceHelper> loyaltyServiceProvider,
      Provider<Features> featuresProvider) {
    this.flowProvider = flowProvider;
    this.loyaltyServiceProvider = loyaltyServiceProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public AdjustPointsWorkflow get() {
    // Providers are read in constructor order: flow, loyalty service, features.
    return new AdjustPointsWorkflow(flowProvider.get(), loyaltyServiceProvider.get(), featuresProvider.get());
  }

  public static AdjustPointsWorkflow_Factory create(Provider<Flow> flowProvider,
      Provider<LoyaltyServiceHelper> loyaltyServiceProvider,
      Provider<Features> featuresProvider) {
    return new AdjustPointsWorkflow_Factory(flowProvider, loyaltyServiceProvider, featuresProvider);
  }

  public static AdjustPointsWorkflow newInstance(Flow flow, LoyaltyServiceHelper loyaltyService,
      Features features) {
    return new AdjustPointsWorkflow(flow, loyaltyService, features);
  }
}
