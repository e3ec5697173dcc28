/*
 * Creates ReaderSdkAuthenticator objects for dependency injection from nine providers. The
 * constructor and create just keep the providers. get resolves every provider, in declaration
 * order, and forwards the values to newInstance, which calls the ReaderSdkAuthenticator
 * constructor. Because get fetches values on each call, whether two authenticators share a
 * dependency depends only on how each provider is bound.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.analytics.Analytics;
import com.squareup.log.UUIDGenerator;
import com.squareup.sdk.reader.ClientIdProvider;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.server.sdk.ReaderSdkAuthorizationService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The only state is the nine providers, and every call to get constructs a new
 * ReaderSdkAuthenticator.
 */
public final class ReaderSdkAuthenticator_Factory implements Factory<ReaderSdkAuthenticator> {
  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<Res> resProvider;

  private final Provider<AccountStatusService> accountStatusServiceProvider;

  private final Provider<UUIDGenerator> uuidGeneratorProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * This field is a Provider of ClientIdProvider, so its get yields the ClientIdProvider object
   * that newInstance expects.
   */
  private final Provider<ClientIdProvider> clientIdProvider;

  private final Provider<ReaderSdkAuthorizationService> readerSdkAuthorizationServiceProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  public ReaderSdkAuthenticator_Factory(Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<Res> resProvider,
      Provider<AccountStatusService> accountStatusServiceProvider,
      Provider<UUIDGenerator> uuidGeneratorProvider,
      Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClientIdProvider> clientIdProvider,
      Provider<ReaderSdkAuthorizationService> readerSdkAuthorizationServiceProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.resProvider = resProvider;
    this.accountStatusServiceProvider = accountStatusServiceProvider;
    this.uuidGeneratorProvider = uuidGeneratorProvider;
    this.clockProvider = clockProvider;
    this.analyticsProvider = analyticsProvider;
    this.clientIdProvider = clientIdProvider;
    this.readerSdkAuthorizationServiceProvider = readerSdkAuthorizationServiceProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
  }

  /**
   * Each provider's get is called exactly once per invocation. The results are passed by position,
   * so their order must follow newInstance's parameter list.
   */
  @Override
  public ReaderSdkAuthenticator get() {
    return newInstance(authenticatorProvider.get(),
        resProvider.get(),
        accountStatusServiceProvider.get(),
        uuidGeneratorProvider.get(),
        clockProvider.get(),
        analyticsProvider.get(),
        clientIdProvider.get(),
        readerSdkAuthorizationServiceProvider.get(),
        accountStatusSettingsProvider.get());
  }

  /**
   * This wraps the providers without resolving any of them, so no dependency is created until get
   * runs.
   */
  public static ReaderSdkAuthenticator_Factory create(Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<Res> resProvider,
      Provider<AccountStatusService> accountStatusServiceProvider,
      Provider<UUIDGenerator> uuidGeneratorProvider,
      Provider<Clock> clockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClientIdProvider> clientIdProvider,
      Provider<ReaderSdkAuthorizationService> readerSdkAuthorizationServiceProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    return new ReaderSdkAuthenticator_Factory(authenticatorProvider, resProvider, accountStatusServiceProvider, uuidGeneratorProvider, clockProvider, analyticsProvider, clientIdProvider, readerSdkAuthorizationServiceProvider, accountStatusSettingsProvider);
  }

  /**
   * Callers holding resolved values can build an authenticator directly. No checks are added, so
   * arguments reach the constructor unchanged.
   */
  public static ReaderSdkAuthenticator newInstance(LegacyAuthenticator authenticator, Res res,
      AccountStatusService accountStatusService, UUIDGenerator uuidGenerator, Clock clock, Analytics analytics,
      ClientIdProvider clientIdProvider, ReaderSdkAuthorizationService readerSdkAuthorizationService,
      AccountStatusSettings accountStatusSettings) {
    return new ReaderSdkAuthenticator(authenticator, res, accountStatusService, uuidGenerator, clock, analytics, clientIdProvider, readerSdkAuthorizationService, accountStatusSettings);
  }
}
