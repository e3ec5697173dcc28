/*
 * Sets the card view's presenter and appNameFormatter fields from their providers. The fields are
 * package-visible, so the static setters in this same package assign them directly. injectMembers
 * resolves the presenter first and then the formatter, once per call.
 */
package com.squareup.ui.systempermissions;

import com.squareup.util.AppNameFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPermissionCardView_MembersInjector
    implements MembersInjector<AudioPermissionCardView> {
  private final Provider<AudioPermissionCardScreen.Presenter> presenterProvider;

  private final Provider<AppNameFormatter> appNameFormatterProvider;

  public AudioPermissionCardView_MembersInjector(
      Provider<AudioPermissionCardScreen.Presenter> presenterProvider,
      Provider<AppNameFormatter> appNameFormatterProvider) {
    this.presenterProvider = presenterProvider;
    this.appNameFormatterProvider = appNameFormatterProvider;
  }

  public static MembersInjector<AudioPermissionCardView> create(
      Provider<AudioPermissionCardScreen.Presenter> presenterProvider,
      Provider<AppNameFormatter> appNameFormatterProvider) {
    return new AudioPermissionCardView_MembersInjector(presenterProvider, appNameFormatterProvider);
  }

  @Override
  public void injectMembers(AudioPermissionCardView instance) {
    // Both fields must be set before onFinishInflate reads appNameFormatter and before the view
    // attaches and hands itself to presenter.
    injectPresenter(instance, presenterProvider.get());
    injectAppNameFormatter(instance, appNameFormatterProvider.get());
  }

  public static void injectPresenter(AudioPermissionCardView instance,
      AudioPermissionCardScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppNameFormatter(AudioPermissionCardView instance,
      AppNameFormatter appNameFormatter) {
    instance.appNameFormatter = appNameFormatter;
  }
}
