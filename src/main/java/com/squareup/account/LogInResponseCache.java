package com.squareup.account;

import com.squareup.accountstatus.QuietServerPreferences;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;

import io.reactivex.Single;

/**
 * Wrapper for {@link AccountStatusResponse}, to be used
 * when you need access to other data like the session token.
 *
 * This may be backed by a disk cache to make the app functional before the server responded.
 */
public interface LogInResponseCache {

  /**
   * Initialize the cache with the service. The implementing class will use the service to sync
   * cached data with the server as needed.
   */
  void init(QuietServerPreferences service);

  /**
   * Forgets the cached login; in the shown implementation getCanonicalStatus then returns the
   * empty status.
   */
  void clearCache();

  /**
   * Notify authenticator of login.
   */
  @Deprecated void onLoggedIn();

  /**
   * May be served from the disk cache before the server has answered, so it can be stale.
   */
  @Deprecated AccountStatusResponse getCanonicalStatus();

  /**
   * Shares its source with getCanonicalStatus, so both change together on replaceCache or
   * clearCache.
   */
  String getSessionToken();

  /**
   * Replaces the cached status and session token with an empty status and the provided
   * session token.
   */
  void replaceCache(String sessionToken);

  /**
   * Replaces the cached status and session token with the provided response and session token.
   * Will not save cached copies of any non-lockout notifications.
   */
  @Deprecated void replaceCache(String sessionToken, AccountStatusResponse response);

  /**
   * A wrapper for {@link QuietServerPreferences#setPreferencesQuietly} that keeps the
   * {@link #getCanonicalStatus canonical status} in sync with the requested preferences.
   */
  @Deprecated Single<StandardReceiver.SuccessOrFailure<Preferences>> setPreferences(PreferencesRequest request);
}
