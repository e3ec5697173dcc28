/*
 * Fills the presenter field of a ContactListViewV2 once the view exists. Each injectMembers call
 * asks the provider for a presenter and stores it through injectPresenter.
 */
package com.squareup.ui.crm.cards.contact;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ContactListViewV2_MembersInjector implements MembersInjector<ContactListViewV2> {
  private final Provider<ContactListPresenterV2> presenterProvider;

  public ContactListViewV2_MembersInjector(Provider<ContactListPresenterV2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactListViewV2> create(Provider<ContactListPresenterV2> presenterProvider) {
    return new ContactListViewV2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactListViewV2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The argument is typed Object and cast here, so passing anything other than a
   * ContactListPresenterV2 fails with a ClassCastException at this assignment.
   */
  public static void injectPresenter(ContactListViewV2 instance, Object presenter) {
    instance.presenter = (ContactListPresenterV2) presenter;
  }
}
