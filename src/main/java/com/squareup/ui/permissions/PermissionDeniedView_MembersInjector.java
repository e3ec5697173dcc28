/*
 * Dagger members injector that sets PermissionDeniedView's presenter field after the view has been
 * constructed.
 */
package com.squareup.ui.permissions;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class PermissionDeniedView_MembersInjector implements MembersInjector<PermissionDeniedView> {
  private final Provider<PermissionDeniedScreen.Presenter> presenterProvider;

  public PermissionDeniedView_MembersInjector(Provider<PermissionDeniedScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PermissionDeniedView> create(Provider<PermissionDeniedScreen.Presenter> presenterProvider) {
    return new PermissionDeniedView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PermissionDeniedView instance) {
    // The provider is read on each injection, so whether views share one presenter depends on that
    // provider's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so that component code holding a presenter can inject it without a provider.
   */
  public static void injectPresenter(PermissionDeniedView instance, PermissionDeniedScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
