/*
 * Builds a LegacyAccountStatusProvider from the persistent account status service, the session id
 * provider and the logged-in status provider. get reads all three providers at each call and
 * passes them to newInstance, which calls the constructor. Nothing is cached here, so each get
 * yields a new provider unless the component scopes it.
 */
package com.squareup.accountstatus;

import com.squareup.account.LoggedInStatusProvider;
import com.squareup.account.SessionIdPIIProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyAccountStatusProvider_Factory implements Factory<LegacyAccountStatusProvider> {
  private final Provider<PersistentAccountStatusService> delegateProvider;

  /**
   * This provider supplies a SessionIdPIIProvider, whose sessionIdPII may be null.
   */
  private final Provider<SessionIdPIIProvider> sessionTokenProviderProvider;

  private final Provider<LoggedInStatusProvider> loggedInStatusProviderProvider;

  public LegacyAccountStatusProvider_Factory(Provider<PersistentAccountStatusService> delegateProvider,
      Provider<SessionIdPIIProvider> sessionTokenProviderProvider,
      Provider<LoggedInStatusProvider> loggedInStatusProviderProvider) {
    this.delegateProvider = delegateProvider;
    this.sessionTokenProviderProvider = sessionTokenProviderProvider;
    this.loggedInStatusProviderProvider = loggedInStatusProviderProvider;
  }

  @Override
  public LegacyAccountStatusProvider get() {
    return newInstance(delegateProvider.get(), sessionTokenProviderProvider.get(), loggedInStatusProviderProvider.get());
  }

  public static LegacyAccountStatusProvider_Factory create(Provider<PersistentAccountStatusService> delegateProvider,
      Provider<SessionIdPIIProvider> sessionTokenProviderProvider,
      Provider<LoggedInStatusProvider> loggedInStatusProviderProvider) {
    return new LegacyAccountStatusProvider_Factory(delegateProvider, sessionTokenProviderProvider, loggedInStatusProviderProvider);
  }

  /**
   * The arguments run delegate, session id provider, then logged-in status, matching the
   * constructor, and get passes them in the same order.
   */
  public static LegacyAccountStatusProvider newInstance(PersistentAccountStatusService delegate, SessionIdPIIProvider sessionTokenProvider, LoggedInStatusProvider loggedInStatusProvider) {
    return new LegacyAccountStatusProvider(delegate, sessionTokenProvider, loggedInStatusProvider);
  }
}
