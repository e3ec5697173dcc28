/*
 * Supplies ManageCouponsAndRewardsFlow objects. Each get() takes the current Flow and Res from
 * their providers and passes them to newInstance, which calls the constructor.
 */
package com.squareup.ui.crm.v2.flow;

import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger factory that builds a new ManageCouponsAndRewardsFlow on every get() call.
 */
public final class ManageCouponsAndRewardsFlow_Factory implements Factory<ManageCouponsAndRewardsFlow> {
  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  public ManageCouponsAndRewardsFlow_Factory(Provider<Flow> flowProvider, Provider<Res> resProvider) {
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
  }

  @Override
  public ManageCouponsAndRewardsFlow get() {
    // Both providers are asked on every call; nothing is cached in this factory.
    return newInstance(flowProvider.get(), resProvider.get());
  }

  public static ManageCouponsAndRewardsFlow_Factory create(Provider<Flow> flowProvider, Provider<Res> resProvider) {
    return new ManageCouponsAndRewardsFlow_Factory(flowProvider, resProvider);
  }

  public static ManageCouponsAndRewardsFlow newInstance(Flow flow, Res res) {
    return new ManageCouponsAndRewardsFlow(flow, res);
  }
}
