/*
 * Sets the presenter field of ChooseCardOnFileView for Dagger, taking one presenter from the
 * provider on each injectMembers call and assigning it through injectPresenter.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCardOnFileView_MembersInjector implements MembersInjector<ChooseCardOnFileView> {
  private final Provider<ChooseCardOnFileScreen.Presenter> presenterProvider;

  public ChooseCardOnFileView_MembersInjector(Provider<ChooseCardOnFileScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseCardOnFileView> create(Provider<ChooseCardOnFileScreen.Presenter> presenterProvider) {
    return new ChooseCardOnFileView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseCardOnFileView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChooseCardOnFileView instance, ChooseCardOnFileScreen.Presenter presenter) {
    // A direct write into the package-private presenter field, so this class must share the view's
    // package.
    instance.presenter = presenter;
  }
}
