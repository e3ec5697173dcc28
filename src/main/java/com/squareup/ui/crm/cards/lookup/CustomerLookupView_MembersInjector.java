/*
 * Fills three fields of a CustomerLookupView: a phone number scrubber, the presenter and
 * resources. create() keeps one provider for each field. injectMembers draws one value per
 * provider and assigns it through the matching static inject method, in the order scrubber,
 * presenter, res. Each static method can also set its single field on its own.
 */
package com.squareup.ui.crm.cards.lookup;

import com.squareup.text.InsertingScrubber;
import com.squareup.util.Res;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class CustomerLookupView_MembersInjector implements MembersInjector<CustomerLookupView> {
  private final Provider<InsertingScrubber> phoneNumberScrubberProvider;
  private final Provider<CustomerLookupPresenter> presenterProvider;
  private final Provider<Res> resProvider;

  public CustomerLookupView_MembersInjector(Provider<InsertingScrubber> phoneNumberScrubberProvider, Provider<CustomerLookupPresenter> presenterProvider, Provider<Res> resProvider) {
    this.phoneNumberScrubberProvider = phoneNumberScrubberProvider;
    this.presenterProvider = presenterProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<CustomerLookupView> create(Provider<InsertingScrubber> phoneNumberScrubberProvider, Provider<CustomerLookupPresenter> presenterProvider, Provider<Res> resProvider) {
    return new CustomerLookupView_MembersInjector(phoneNumberScrubberProvider, presenterProvider, resProvider);
  }

  @Override
  public void injectMembers(CustomerLookupView instance) {
    // The providers are asked again on every injectMembers call. Whether different views share an
    // object depends on how each provider is scoped.
    injectPhoneNumberScrubber(instance, phoneNumberScrubberProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRes(instance, resProvider.get());
  }

  public static void injectPhoneNumberScrubber(CustomerLookupView instance, InsertingScrubber phoneNumberScrubber) {
    instance.phoneNumberScrubber = phoneNumberScrubber;
  }

  /**
   * Only the presenter is taken as Object and cast, so a value of the wrong type fails here with a
   * ClassCastException.
   */
  public static void injectPresenter(CustomerLookupView instance, Object presenter) {
    instance.presenter = (CustomerLookupPresenter) presenter;
  }

  public static void injectRes(CustomerLookupView instance, Res res) {
    instance.res = res;
  }
}
