/*
 * Fills the injected fields of a ChooseCustomer2ViewV2 that already exists. injectMembers takes
 * one value from each of the five providers and hands it to the matching static inject method,
 * which writes it straight into the view's field. The static methods can also be called one at a
 * time with values obtained elsewhere. Calling injectMembers again fetches every value again and
 * overwrites all five fields.
 */
package com.squareup.ui.crm.v2;

import com.squareup.text.PhoneNumberHelper;
import com.squareup.util.Device;
import com.squareup.util.Res;
import dagger.MembersInjector;
import java.util.Locale;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ChooseCustomer2ViewV2_MembersInjector implements MembersInjector<ChooseCustomer2ViewV2> {
  private final Provider<ChooseCustomer2ScreenV2.Presenter> presenterProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<PhoneNumberHelper> phoneNumberHelperProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Res> resProvider;

  public ChooseCustomer2ViewV2_MembersInjector(Provider<ChooseCustomer2ScreenV2.Presenter> presenterProvider, Provider<Device> deviceProvider, Provider<PhoneNumberHelper> phoneNumberHelperProvider, Provider<Locale> localeProvider, Provider<Res> resProvider) {
    this.presenterProvider = presenterProvider;
    this.deviceProvider = deviceProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.localeProvider = localeProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<ChooseCustomer2ViewV2> create(Provider<ChooseCustomer2ScreenV2.Presenter> presenterProvider, Provider<Device> deviceProvider, Provider<PhoneNumberHelper> phoneNumberHelperProvider, Provider<Locale> localeProvider, Provider<Res> resProvider) {
    return new ChooseCustomer2ViewV2_MembersInjector(presenterProvider, deviceProvider, phoneNumberHelperProvider, localeProvider, resProvider);
  }

  @Override
  public void injectMembers(ChooseCustomer2ViewV2 instance) {
    // Fields are written in a fixed order: presenter, device, phone number helper, locale, then
    // resources. Every provider is called, even when the field already holds a value.
    injectPresenter(instance, presenterProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectPhoneNumberHelper(instance, phoneNumberHelperProvider.get());
    injectLocale(instance, localeProvider.get());
    injectRes(instance, resProvider.get());
  }

  public static void injectPresenter(ChooseCustomer2ViewV2 instance, ChooseCustomer2ScreenV2.Presenter presenter) {
    // A plain assignment, so the presenter field must be reachable from this package. The value is
    // stored as given, and that includes null.
    instance.presenter = presenter;
  }

  public static void injectDevice(ChooseCustomer2ViewV2 instance, Device device) {
    instance.device = device;
  }

  public static void injectPhoneNumberHelper(ChooseCustomer2ViewV2 instance, PhoneNumberHelper phoneNumberHelper) {
    instance.phoneNumberHelper = phoneNumberHelper;
  }

  public static void injectLocale(ChooseCustomer2ViewV2 instance, Locale locale) {
    instance.locale = locale;
  }

  public static void injectRes(ChooseCustomer2ViewV2 instance, Res res) {
    instance.res = res;
  }
}
