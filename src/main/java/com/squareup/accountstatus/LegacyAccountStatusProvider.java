/*
 * Publishes the cached account status only while logged in, by combining the login-state stream
 * with PersistentAccountStatusService's status stream, and forwards fetches and preference saves
 * to that service. On a successful fetch the service also refreshes its cache and stream.
 * Preference saves are skipped for device-profile accounts.
 */
package com.squareup.accountstatus;

import com.squareup.account.LoggedInStatusProvider;
import com.squareup.account.SessionIdPIIProvider;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.SuccessOrFailureLogger;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.util.Optional;
import com.squareup.util.Strings;

import io.reactivex.Observable;
import io.reactivex.Single;

import javax.inject.Inject;

import shadow.com.squareup.wire.Wire;

/**
 * Exposes a constrained subset of {@link PersistentAccountStatusService} behaviour as an
 * {@link AccountStatusProvider}.
 */
class LegacyAccountStatusProvider implements AccountStatusProvider {
  private final PersistentAccountStatusService delegate;
  private final SessionIdPIIProvider sessionTokenProvider;
  private final LoggedInStatusProvider loggedInStatusProvider;

  @Inject LegacyAccountStatusProvider(PersistentAccountStatusService delegate,
      SessionIdPIIProvider sessionTokenProvider,
      LoggedInStatusProvider loggedInStatusProvider) {
    this.delegate = delegate;
    this.sessionTokenProvider = sessionTokenProvider;
    this.loggedInStatusProvider = loggedInStatusProvider;
  }

  /** Emits the latest account status while logged in, and empty otherwise. */
  @Override public Observable<Optional<AccountStatusResponse>> latest() {
    // combineLatest stays silent until both sources have emitted, then re-emits on any change in
    // either; logging out while a status is cached therefore yields an empty Optional.
    return Observable.combineLatest(loggedInStatusProvider.loggedInStatus(),
        delegate.accountStatusResponse(),
        (loggedInStatus, accountStatus) -> {
          if (loggedInStatus instanceof LoggedInStatusProvider.LoggedInStatus.LoggedIn) {
            return Optional.of(accountStatus);
          }
          return Optional.empty();
        });
  }

  @Override public Single<StandardReceiver.SuccessOrFailure<AccountStatusResponse>> fetch() {
    return fetch(null);
  }

  @Override public Single<StandardReceiver.SuccessOrFailure<AccountStatusResponse>> fetch(
      String currentTicket) {
    // Strings.isEmpty treats null and "" alike, so fetch() with no argument and fetch("") both use
    // the provider's session ID.
    String sessionIdPII =
        Strings.isEmpty(currentTicket) ? sessionTokenProvider.getSessionIdPII() : currentTicket;

    return delegate.observeStatus(sessionIdPII);
  }

  @Override public void maybeUpdatePreferences(PreferencesRequest legacyPreferencesToUpdate) {
    AccountStatusResponse status = delegate.getStatus();
    // Skip saving when the account uses a device profile.
    if (status.features != null && Wire.get(status.features.uses_device_profile,
        FlagsAndPermissions.DEFAULT_USES_DEVICE_PROFILE).booleanValue()) {
      // Wire.get falls back to the proto default when uses_device_profile is unset, and a null
      // features block lets the save go ahead.
      return;
    }

    // Only a failure is logged and the outcome is otherwise dropped; the delegate throws
    // IllegalStateException if its init() has not run.
    delegate.setPreferences(legacyPreferencesToUpdate)
        .subscribe(response ->
            SuccessOrFailureLogger.logFailure(response, "saving preferences to server"));
  }
}
