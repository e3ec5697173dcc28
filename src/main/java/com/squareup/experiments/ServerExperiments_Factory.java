/*
 * Builds a new ServerExperiments on each get() by resolving its dependencies and calling the
 * package-private constructor through newInstance. Most providers are called at once, but the user
 * token and installation id providers are passed through unresolved, so ServerExperiments reads
 * those strings only when it picks a bucket, by which time login state may have changed. Nothing
 * is cached here; sharing one instance is up to whoever holds this factory.
 */
package com.squareup.experiments;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.analytics.Analytics;
import com.squareup.server.PublicApiService;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Provider;

public final class ServerExperiments_Factory implements Factory<ServerExperiments> {
  private final Provider<List<ExperimentProfile>> allExperimentsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<LocalSetting<ExperimentMap>> cachedResponseProvider;

  private final Provider<PublicApiService> serviceProvider;

  /**
   * The main and computation schedulers share a type and differ only by position:
   * ServerExperiments delivers refresh results on the first and runs its timer on the second.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Both string providers have the same type, so only their position tells them apart; swapping
   * them at construction would swap the identifiers used for hashing.
   */
  private final Provider<String> userTokenProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  public ServerExperiments_Factory(Provider<List<ExperimentProfile>> allExperimentsProvider,
      Provider<Analytics> analyticsProvider, Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<LocalSetting<ExperimentMap>> cachedResponseProvider,
      Provider<PublicApiService> serviceProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<String> userTokenProvider, Provider<String> installationIdProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    this.allExperimentsProvider = allExperimentsProvider;
    this.analyticsProvider = analyticsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.cachedResponseProvider = cachedResponseProvider;
    this.serviceProvider = serviceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.userTokenProvider = userTokenProvider;
    this.installationIdProvider = installationIdProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  /**
   * Each get() also calls allExperimentsProvider, which may build a fresh profile list.
   */
  @Override public ServerExperiments get() {
    return newInstance(allExperimentsProvider.get(), analyticsProvider.get(),
        authenticatorProvider.get(), cachedResponseProvider.get(), serviceProvider.get(),
        mainSchedulerProvider.get(), userTokenProvider, installationIdProvider,
        computationSchedulerProvider.get());
  }

  /**
   * Stores the providers without calling any.
   */
  public static ServerExperiments_Factory create(
      Provider<List<ExperimentProfile>> allExperimentsProvider,
      Provider<Analytics> analyticsProvider, Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<LocalSetting<ExperimentMap>> cachedResponseProvider,
      Provider<PublicApiService> serviceProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<String> userTokenProvider, Provider<String> installationIdProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    return new ServerExperiments_Factory(allExperimentsProvider, analyticsProvider,
        authenticatorProvider, cachedResponseProvider, serviceProvider, mainSchedulerProvider,
        userTokenProvider, installationIdProvider, computationSchedulerProvider);
  }

  /**
   * Static path for callers that already hold the values; the two string dependencies stay as
   * Providers here too.
   */
  public static ServerExperiments newInstance(List<ExperimentProfile> allExperiments,
      Analytics analytics, LegacyAuthenticator authenticator,
      LocalSetting<ExperimentMap> cachedResponse, PublicApiService service, Scheduler mainThread,
      Provider<String> userTokenProvider, Provider<String> installationIdProvider,
      Scheduler computationThread) {
    return new ServerExperiments(allExperiments, analytics, authenticator, cachedResponse, service,
        mainThread, userTokenProvider, installationIdProvider, computationThread);
  }
}
