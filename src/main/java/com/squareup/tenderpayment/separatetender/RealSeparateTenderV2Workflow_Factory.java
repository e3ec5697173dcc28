/*
 * Dagger factory for RealSeparateTenderV2Workflow, which needs a MaybeX2SellerScreenRunner and
 * Analytics. get() resolves both providers and passes the values to newInstance, the only place
 * here that calls the workflow constructor; create() is the static entry point that pairs the two
 * providers into a factory.
 */
package com.squareup.tenderpayment.separatetender;

import com.squareup.analytics.Analytics;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealSeparateTenderV2Workflow_Factory implements Factory<RealSeparateTenderV2Workflow> {
  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<Analytics> analyticsProvider;

  public RealSeparateTenderV2Workflow_Factory(
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<Analytics> analyticsProvider) {
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * A fresh workflow is built on every call; nothing here caches the result.
   */
  @Override public RealSeparateTenderV2Workflow get() {
    return newInstance(x2SellerScreenRunnerProvider.get(), analyticsProvider.get());
  }

  public static RealSeparateTenderV2Workflow_Factory create(
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<Analytics> analyticsProvider) {
    return new RealSeparateTenderV2Workflow_Factory(x2SellerScreenRunnerProvider, analyticsProvider);
  }

  /**
   * Arguments go to the workflow constructor in this order: screen runner first, then analytics.
   */
  public static RealSeparateTenderV2Workflow newInstance(
      MaybeX2SellerScreenRunner x2SellerScreenRunner, Analytics analytics) {
    return new RealSeparateTenderV2Workflow(x2SellerScreenRunner, analytics);
  }
}
