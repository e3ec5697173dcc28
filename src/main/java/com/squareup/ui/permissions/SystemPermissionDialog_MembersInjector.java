/*
 * Dagger members injector that assigns SystemPermissionDialog's appNameFormatter field from its
 * provider.
 */
package com.squareup.ui.permissions;

import com.squareup.util.AppNameFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemPermissionDialog_MembersInjector
    implements MembersInjector<SystemPermissionDialog> {
  private final Provider<AppNameFormatter> appNameFormatterProvider;

  public SystemPermissionDialog_MembersInjector(
      Provider<AppNameFormatter> appNameFormatterProvider) {
    this.appNameFormatterProvider = appNameFormatterProvider;
  }

  public static MembersInjector<SystemPermissionDialog> create(
      Provider<AppNameFormatter> appNameFormatterProvider) {
    return new SystemPermissionDialog_MembersInjector(appNameFormatterProvider);
  }

  @Override
  public void injectMembers(SystemPermissionDialog instance) {
    // Since create() injects on every call, this provider is read again each time a dialog is
    // built.
    injectAppNameFormatter(instance, appNameFormatterProvider.get());
  }

  /**
   * Static so that component code holding a formatter can inject it without a provider.
   */
  public static void injectAppNameFormatter(SystemPermissionDialog instance,
      AppNameFormatter appNameFormatter) {
    instance.appNameFormatter = appNameFormatter;
  }
}
