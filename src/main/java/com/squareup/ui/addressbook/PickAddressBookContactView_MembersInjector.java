package com.squareup.ui.addressbook;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private. The
 * presenter is taken as an Object, as the component holds it untyped, and cast on assignment.
 */
public final class PickAddressBookContactView_MembersInjector
    implements MembersInjector<PickAddressBookContactView> {
  private final Provider<Object> presenterProvider;

  public PickAddressBookContactView_MembersInjector(Provider<Object> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PickAddressBookContactView> create(
      Provider<Object> presenterProvider) {
    return new PickAddressBookContactView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PickAddressBookContactView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PickAddressBookContactView instance, Object presenter) {
    instance.presenter = (PickAddressBookContactScreen.Presenter) presenter;
  }
}
