/*
 * Builds SeparateTenderReactor instances for Dagger from an X2 seller screen runner and an
 * analytics provider, passed to the reactor constructor in that order. The two providers are
 * stored at construction and resolved only when get() runs, which yields a new reactor on each
 * call.
 */
package com.squareup.tenderpayment.separatetender;

import com.squareup.analytics.Analytics;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeparateTenderReactor_Factory implements Factory<SeparateTenderReactor> {
  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<Analytics> analyticsProvider;

  public SeparateTenderReactor_Factory(
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<Analytics> analyticsProvider) {
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SeparateTenderReactor get() {
    // Both providers are asked again on every call, so each reactor gets whatever runner and
    // analytics instances they return at that moment.
    return new SeparateTenderReactor(x2SellerScreenRunnerProvider.get(), analyticsProvider.get());
  }

  public static SeparateTenderReactor_Factory create(
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<Analytics> analyticsProvider) {
    return new SeparateTenderReactor_Factory(x2SellerScreenRunnerProvider, analyticsProvider);
  }

  /**
   * This is the direct construction path from values that are already built. It does not touch the
   * providers, so callers can supply their own runner and analytics objects.
   */
  public static SeparateTenderReactor newInstance(MaybeX2SellerScreenRunner x2SellerScreenRunner,
      Analytics analytics) {
    return new SeparateTenderReactor(x2SellerScreenRunner, analytics);
  }
}
