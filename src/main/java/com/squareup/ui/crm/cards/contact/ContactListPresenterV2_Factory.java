/*
 * Supplies ContactListPresenterV2 to Dagger. create() keeps providers for resources, the locale
 * and a phone number helper. Each get() draws one value from each provider, in that order, and
 * builds a new presenter through newInstance().
 */
package com.squareup.ui.crm.cards.contact;

import com.squareup.text.PhoneNumberHelper;
import com.squareup.util.Res;
import java.util.Locale;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for ContactListPresenterV2; each get() builds a new one. */
public final class ContactListPresenterV2_Factory implements Factory<ContactListPresenterV2> {
  private final Provider<Res> resProvider;
  private final Provider<Locale> localeProvider;
  /**
   * The wildcard lets a provider of any PhoneNumberHelper subtype be passed in. The presenter
   * still receives it typed as a plain PhoneNumberHelper.
   */
  private final Provider<? extends PhoneNumberHelper> phoneHelperProvider;

  public ContactListPresenterV2_Factory(Provider<Res> resProvider, Provider<Locale> localeProvider, Provider<? extends PhoneNumberHelper> phoneHelperProvider) {
    this.resProvider = resProvider;
    this.localeProvider = localeProvider;
    this.phoneHelperProvider = phoneHelperProvider;
  }

  @Override public ContactListPresenterV2 get() {
    return newInstance(resProvider.get(), localeProvider.get(), phoneHelperProvider.get());
  }

  public static ContactListPresenterV2_Factory create(Provider<Res> resProvider, Provider<Locale> localeProvider, Provider<? extends PhoneNumberHelper> phoneHelperProvider) {
    return new ContactListPresenterV2_Factory(resProvider, localeProvider, phoneHelperProvider);
  }

  /**
   * Builds the presenter straight from values, without any provider.
   */
  public static ContactListPresenterV2 newInstance(Res res, Locale locale, PhoneNumberHelper phoneHelper) {
    return new ContactListPresenterV2(res, locale, phoneHelper);
  }
}
