/*
 * Dagger factory for NotificationPresenter. It holds providers for the account-status settings and
 * the dismissed-notifications setting, and get() hands them to
 * NotificationModule.provideNotifications. A null from the module fails the null check with the
 * non-@Nullable message.
 */
package com.squareup.user;

import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationModule_ProvideNotificationsFactory implements Factory<NotificationPresenter> {
  private final Provider<AccountStatusSettings> settingsProvider;

  // Kept as a provider but resolved on every get(), because the module method takes the
  // LocalSetting itself.
  private final Provider<LocalSetting<DismissedNotifications>> dismissedNotificationsSettingProvider;

  public NotificationModule_ProvideNotificationsFactory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<LocalSetting<DismissedNotifications>> dismissedNotificationsSettingProvider) {
    this.settingsProvider = settingsProvider;
    this.dismissedNotificationsSettingProvider = dismissedNotificationsSettingProvider;
  }

  @Override
  public NotificationPresenter get() {
    // The settings provider is passed on unresolved so the presenter can read fresh account status
    // on each check. Only the dismissed-notifications setting is resolved at this point.
    return provideNotifications(settingsProvider, dismissedNotificationsSettingProvider.get());
  }

  // Builds a new factory on each call, because every instance carries its own pair of providers.
  public static NotificationModule_ProvideNotificationsFactory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<LocalSetting<DismissedNotifications>> dismissedNotificationsSettingProvider) {
    return new NotificationModule_ProvideNotificationsFactory(settingsProvider, dismissedNotificationsSettingProvider);
  }

  public static NotificationPresenter provideNotifications(
      Provider<AccountStatusSettings> settings,
      LocalSetting<DismissedNotifications> dismissedNotificationsSetting) {
    return Preconditions.checkNotNull(NotificationModule.provideNotifications(settings, dismissedNotificationsSetting), "Cannot return null from a non-@Nullable @Provides method");
  }
}
