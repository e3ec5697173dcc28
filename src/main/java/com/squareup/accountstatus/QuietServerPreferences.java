package com.squareup.accountstatus;

import com.squareup.receiving.StandardReceiver;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;

import io.reactivex.Single;

/** Defines the subset functionality that this package requires from the server preferences. */
public interface QuietServerPreferences {
  /**
   * Returns the server's success or failure as a value in the Single, so callers handle the
   * outcome through that value rather than through an error signal.
   */
  Single<StandardReceiver.SuccessOrFailure<Preferences>> setPreferencesQuietly(
      PreferencesRequest validatedPreferencesRequest);
}
