/*
 * Assigns the presenter field of a SaveCardVerifyPostalCodeView. Each injectMembers call takes a
 * new value from the provider, and the provider's binding decides whether that is the same
 * presenter as before.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class SaveCardVerifyPostalCodeView_MembersInjector implements MembersInjector<SaveCardVerifyPostalCodeView> {
  private final Provider<SaveCardVerifyPostalCodeScreen.Presenter> presenterProvider;

  public SaveCardVerifyPostalCodeView_MembersInjector(Provider<SaveCardVerifyPostalCodeScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SaveCardVerifyPostalCodeView> create(Provider<SaveCardVerifyPostalCodeScreen.Presenter> presenterProvider) {
    return new SaveCardVerifyPostalCodeView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SaveCardVerifyPostalCodeView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SaveCardVerifyPostalCodeView instance, Object presenter) {
    // Casts the Object argument, so passing anything but this screen's Presenter throws
    // ClassCastException.
    instance.presenter = (SaveCardVerifyPostalCodeScreen.Presenter) presenter;
  }
}
