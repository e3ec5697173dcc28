/*
 * Dagger module that binds one NotificationPresenter per main-activity scope, built with the
 * production browser launcher.
 */
package com.squareup.user;

import com.squareup.dagger.SingleInMainActivity;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.Module;
import dagger.Provides;

import javax.inject.Provider;

@Module
public class NotificationModule {
  @Provides @SingleInMainActivity public static NotificationPresenter provideNotifications(
      Provider<AccountStatusSettings> settings,
      LocalSetting<DismissedNotifications> dismissedNotificationsSetting) {
    // The settings stay behind a Provider, so the presenter fetches the account status again each
    // time check() runs instead of keeping one snapshot.
    return NotificationPresenter.forProduction(settings, dismissedNotificationsSetting);
  }
}
