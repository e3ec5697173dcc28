/*
 * Dagger factory that builds a RealToastFactory from a Provider of ForegroundActivityProvider;
 * each get() resolves the provider and constructs a new RealToastFactory.
 */
package com.squareup.android.activity;

import com.squareup.util.ForegroundActivityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealToastFactory_Factory implements Factory<RealToastFactory> {
  private final Provider<ForegroundActivityProvider> activityProvider;

  public RealToastFactory_Factory(Provider<ForegroundActivityProvider> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public RealToastFactory get() {
    // The dependency is fetched when get() runs, not in the constructor, so the provider's own
    // binding decides whether instances are shared.
    return newInstance(activityProvider.get());
  }

  public static RealToastFactory_Factory create(
      Provider<ForegroundActivityProvider> activityProvider) {
    return new RealToastFactory_Factory(activityProvider);
  }

  public static RealToastFactory newInstance(ForegroundActivityProvider activityProvider) {
    return new RealToastFactory(activityProvider);
  }
}
