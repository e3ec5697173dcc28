/*
 * Creates FeatureFlagsForLogs for Dagger from a user-id provider and a Features provider; each get
 * call builds a new instance through newInstance.
 */
package com.squareup.log;

import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagsForLogs_Factory implements Factory<FeatureFlagsForLogs> {
  private final Provider<String> userIdProvider;

  private final Provider<Features> featuresProvider;

  public FeatureFlagsForLogs_Factory(
      Provider<String> userIdProvider, Provider<Features> featuresProvider) {
    this.userIdProvider = userIdProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public FeatureFlagsForLogs get() {
    // Only features is resolved here; the user-id provider is handed on unresolved, so
    // FeatureFlagsForLogs receives the provider rather than a value.
    return newInstance(userIdProvider, featuresProvider.get());
  }

  public static FeatureFlagsForLogs_Factory create(
      Provider<String> userIdProvider, Provider<Features> featuresProvider) {
    return new FeatureFlagsForLogs_Factory(userIdProvider, featuresProvider);
  }

  public static FeatureFlagsForLogs newInstance(Provider<String> userIdProvider, Features features) {
    return new FeatureFlagsForLogs(userIdProvider, features);
  }
}
