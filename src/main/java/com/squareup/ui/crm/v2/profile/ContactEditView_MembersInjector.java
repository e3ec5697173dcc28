/*
 * Fills ContactEditView's three injected fields in a fixed order: presenter, phone scrubber,
 * resources. Each static inject method can also be called on its own to set a single field.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.text.InsertingScrubber;
import com.squareup.util.Res;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private. The
 * presenter is taken as an Object, as the component holds it untyped, and cast on assignment.
 */
public final class ContactEditView_MembersInjector implements MembersInjector<ContactEditView> {
  private final Provider<Object> presenterProvider;

  private final Provider<InsertingScrubber> phoneNumberScrubberProvider;

  private final Provider<Res> resProvider;

  public ContactEditView_MembersInjector(Provider<Object> presenterProvider,
      Provider<InsertingScrubber> phoneNumberScrubberProvider, Provider<Res> resProvider) {
    this.presenterProvider = presenterProvider;
    this.phoneNumberScrubberProvider = phoneNumberScrubberProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<ContactEditView> create(Provider<Object> presenterProvider,
      Provider<InsertingScrubber> phoneNumberScrubberProvider, Provider<Res> resProvider) {
    return new ContactEditView_MembersInjector(presenterProvider, phoneNumberScrubberProvider,
        resProvider);
  }

  @Override
  public void injectMembers(ContactEditView instance) {
    // Each injectMembers call asks every provider again. Two views injected by the same injector
    // get whatever each provider returns at that moment, whether shared or new.
    injectPresenter(instance, presenterProvider.get());
    injectPhoneNumberScrubber(instance, phoneNumberScrubberProvider.get());
    injectRes(instance, resProvider.get());
  }

  public static void injectPresenter(ContactEditView instance, Object presenter) {
    // If the provider supplies anything other than a ContactEditPresenter, this cast throws
    // ClassCastException during injection.
    instance.presenter = (ContactEditPresenter) presenter;
  }

  public static void injectPhoneNumberScrubber(ContactEditView instance,
      InsertingScrubber phoneNumberScrubber) {
    instance.phoneNumberScrubber = phoneNumberScrubber;
  }

  public static void injectRes(ContactEditView instance, Res res) {
    // Res is assigned last, once the presenter and scrubber fields are already set.
    instance.res = res;
  }
}
