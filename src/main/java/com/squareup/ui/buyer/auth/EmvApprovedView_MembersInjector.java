/*
 * Dagger members injector that fills an EmvApprovedView's presenter field with an
 * EmvApprovedScreen.Presenter from its provider.
 */
package com.squareup.ui.buyer.auth;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a EmvApprovedView straight from its provider. */
public final class EmvApprovedView_MembersInjector implements MembersInjector<EmvApprovedView> {
  private final Provider<EmvApprovedScreen.Presenter> presenterProvider;

  public EmvApprovedView_MembersInjector(Provider<EmvApprovedScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmvApprovedView> create(Provider<EmvApprovedScreen.Presenter> presenterProvider) {
    return new EmvApprovedView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EmvApprovedView instance) {
    // Resolves the provider on every call, so each injected view gets what the component binds at
    // that time.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field write; if the field were private, this assignment would not compile.
   */
  public static void injectPresenter(EmvApprovedView instance, EmvApprovedScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
