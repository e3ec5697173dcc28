/*
 * Selects SharedPreferences by the Application and a bound user id String through
 * Users.getUserPreferences, then builds an RxSharedPreferences over that same binding, so both
 * views share one preferences file.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.user.Users;

import dagger.Provides;

/**
 * Provides the logged-in user's shared preferences.
 */
@dagger.Module
public class LoggedInSettingsPreferenceModule {

  @Provides static SharedPreferences provideUserPreferences(
      Application app, String userId) {
    return Users.getUserPreferences(app, userId);
  }

  @Provides static RxSharedPreferences provideRx2UserPreferences(
      SharedPreferences preferences) {
    return RxSharedPreferences.create(preferences);
  }
}
