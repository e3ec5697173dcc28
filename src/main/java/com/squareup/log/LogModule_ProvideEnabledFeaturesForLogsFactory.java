/*
 * Dagger factory that exposes LogModule.provideEnabledFeaturesForLogs as a String binding, fed by
 * a String provider for the user ID and a Features provider. Both get() and the static helper
 * reject a null result with the same message.
 */
package com.squareup.log;

import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogModule_ProvideEnabledFeaturesForLogsFactory implements Factory<String> {
  private final Provider<String> userIdProvider;

  private final Provider<Features> featuresProvider;

  public LogModule_ProvideEnabledFeaturesForLogsFactory(Provider<String> userIdProvider,
      Provider<Features> featuresProvider) {
    this.userIdProvider = userIdProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public String get() {
    // Each get() reads both providers and calls the module method again; nothing is cached here,
    // so a changed feature set shows up on the next call.
    String provided = LogModule.provideEnabledFeaturesForLogs(userIdProvider.get(), featuresProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    } else {
      return provided;
    }
  }

  public static LogModule_ProvideEnabledFeaturesForLogsFactory create(Provider<String> userIdProvider,
      Provider<Features> featuresProvider) {
    return new LogModule_ProvideEnabledFeaturesForLogsFactory(userIdProvider, featuresProvider);
  }

  public static String provideEnabledFeaturesForLogs(String userId, Features features) {
    return Preconditions.checkNotNull(LogModule.provideEnabledFeaturesForLogs(userId, features),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
