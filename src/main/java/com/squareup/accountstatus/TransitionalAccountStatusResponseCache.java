package com.squareup.accountstatus;

import com.squareup.receiving.StandardReceiver;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;

import io.reactivex.Single;

/**
 * Extends {@link AccountStatusResponseCache} with transitional operations.
 */
public interface TransitionalAccountStatusResponseCache extends AccountStatusResponseCache {
  /** Notifies the cache that a user has logged in. */
  void onLoggedIn();


  /** Supplies the preferences service used by {@link #setPreferences}. */
  void init(QuietServerPreferences quietServerPreferences);

  /** Sends the given preferences request to the server. */
  Single<StandardReceiver.SuccessOrFailure<Preferences>> setPreferences(
      PreferencesRequest preferencesRequest);
}
