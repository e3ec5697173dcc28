/*
 * Sets BulkSettleButton's injected presenter field, taking a value from the provider on each
 * injectMembers call.
 */
package com.squareup.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BulkSettleButton_MembersInjector
    implements MembersInjector<BulkSettleButton> {
  private final Provider<BulkSettleButtonPresenter> presenterProvider;

  public BulkSettleButton_MembersInjector(
      Provider<BulkSettleButtonPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BulkSettleButton> create(
      Provider<BulkSettleButtonPresenter> presenterProvider) {
    return new BulkSettleButton_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BulkSettleButton instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BulkSettleButton instance,
      BulkSettleButtonPresenter presenter) {
    // Writes the field directly from this package, so the button's presenter field must not be
    // private.
    instance.presenter = presenter;
  }
}
