/*
 * Fills the three injected fields of PayGiftCardScreenView from providers. injectMembers resolves
 * the presenter and country code at injection time, but stores the strategy provider itself so the
 * view can draw a strategy later, once per attach. The static inject methods write the
 * package-visible fields directly, which requires the view's package. Each method can also be
 * called alone to set a single field.
 */
package com.squareup.ui.tender;

import com.squareup.CountryCode;
import com.squareup.register.widgets.card.ThirdPartyGiftCardPanValidationStrategy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayGiftCardScreenView_MembersInjector implements MembersInjector<PayGiftCardScreenView> {
  private final Provider<PayGiftCardPresenter> presenterProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider;

  public PayGiftCardScreenView_MembersInjector(
      Provider<PayGiftCardPresenter> presenterProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    this.presenterProvider = presenterProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.thirdPartyGiftCardStrategyProvider = thirdPartyGiftCardStrategyProvider;
  }

  public static MembersInjector<PayGiftCardScreenView> create(
      Provider<PayGiftCardPresenter> presenterProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    return new PayGiftCardScreenView_MembersInjector(presenterProvider, countryCodeProvider, thirdPartyGiftCardStrategyProvider);
  }

  @Override
  public void injectMembers(PayGiftCardScreenView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectCountryCode(instance, countryCodeProvider.get());
    // Passed as the Provider, not a resolved value, to match the type of the view's field.
    injectThirdPartyGiftCardStrategyProvider(instance, thirdPartyGiftCardStrategyProvider);
  }

  public static void injectPresenter(PayGiftCardScreenView instance,
      PayGiftCardPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCountryCode(PayGiftCardScreenView instance, CountryCode countryCode) {
    instance.countryCode = countryCode;
  }

  public static void injectThirdPartyGiftCardStrategyProvider(
      PayGiftCardScreenView instance,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    instance.thirdPartyGiftCardStrategyProvider = thirdPartyGiftCardStrategyProvider;
  }
}
