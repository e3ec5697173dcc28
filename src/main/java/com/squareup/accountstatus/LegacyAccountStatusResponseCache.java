/*
 * Forwards every cache operation to LogInResponseCache: reads return its canonical status, writes
 * replace the entry for its current session token, and init, login notification, clearing and
 * preference saves pass straight through.
 */
package com.squareup.accountstatus;

import com.squareup.account.LogInResponseCache;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Adapts {@link LogInResponseCache} to {@link TransitionalAccountStatusResponseCache}, storing
 * responses under the cache's current session token.
 */
class LegacyAccountStatusResponseCache implements TransitionalAccountStatusResponseCache {
  private final LogInResponseCache delegate;

  @Inject LegacyAccountStatusResponseCache(LogInResponseCache delegate) {
    this.delegate = delegate;
  }

  @Override public AccountStatusResponse get() {
    return delegate.getCanonicalStatus();
  }

  @Override public void put(AccountStatusResponse response) {
    // The key is read from the delegate at the moment of the write, so a put after the session
    // token changes lands under the new token.
    delegate.replaceCache(delegate.getSessionToken(), response);
  }

  @Override public void clear() {
    delegate.clearCache();
  }

  @Override public void init(QuietServerPreferences quietServerPreferences) {
    // PersistentAccountStatusService.init() passes itself here, giving the delegate its quiet
    // preference-saving path.
    delegate.init(quietServerPreferences);
  }

  @Override public void onLoggedIn() {
    delegate.onLoggedIn();
  }

  @Override public Single<StandardReceiver.SuccessOrFailure<Preferences>> setPreferences(
      PreferencesRequest newPreferences) {
    return delegate.setPreferences(newPreferences);
  }
}
