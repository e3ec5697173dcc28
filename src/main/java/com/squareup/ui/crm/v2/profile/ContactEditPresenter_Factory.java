/*
 * Dagger Factory that builds a ContactEditPresenter from seven providers. The constructor and
 * create only store the providers. get asks each provider for a value, in the presenter
 * constructor's parameter order, and hands them to newInstance, which calls that constructor.
 * Nothing here caches, so each get call makes a new presenter.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.analytics.Analytics;
import com.squareup.crm.RolodexMerchantLoader;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;

public final class ContactEditPresenter_Factory implements Factory<ContactEditPresenter> {
  /**
   * One provider per presenter constructor parameter, declared in the same order as that
   * constructor's parameters.
   */
  private final Provider<BirthdayFormatter> birthdayFormatterProvider;

  private final Provider<RolodexMerchantLoader> rolodexMerchantLoaderProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<DateFormat> dateFormatCustomAttrProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<Analytics> analyticsProvider;

  public ContactEditPresenter_Factory(Provider<BirthdayFormatter> birthdayFormatterProvider,
      Provider<RolodexMerchantLoader> rolodexMerchantLoaderProvider,
      Provider<Features> featuresProvider, Provider<Locale> localeProvider,
      Provider<DateFormat> dateFormatCustomAttrProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Analytics> analyticsProvider) {
    this.birthdayFormatterProvider = birthdayFormatterProvider;
    this.rolodexMerchantLoaderProvider = rolodexMerchantLoaderProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
    this.dateFormatCustomAttrProvider = dateFormatCustomAttrProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ContactEditPresenter get() {
    // Every provider's get is called on each call here, so the values come from the providers each
    // time rather than being held by this factory.
    return newInstance(birthdayFormatterProvider.get(), rolodexMerchantLoaderProvider.get(), featuresProvider.get(), localeProvider.get(), dateFormatCustomAttrProvider.get(), x2ScreenRunnerProvider.get(), analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor for callers that build the factory from providers.
   */
  public static ContactEditPresenter_Factory create(
      Provider<BirthdayFormatter> birthdayFormatterProvider,
      Provider<RolodexMerchantLoader> rolodexMerchantLoaderProvider,
      Provider<Features> featuresProvider, Provider<Locale> localeProvider,
      Provider<DateFormat> dateFormatCustomAttrProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Analytics> analyticsProvider) {
    return new ContactEditPresenter_Factory(birthdayFormatterProvider, rolodexMerchantLoaderProvider, featuresProvider, localeProvider, dateFormatCustomAttrProvider, x2ScreenRunnerProvider, analyticsProvider);
  }

  /**
   * Builds a presenter directly from values already in hand, without any provider, passing the
   * arguments straight through in the same order.
   */
  public static ContactEditPresenter newInstance(BirthdayFormatter birthdayFormatter,
      RolodexMerchantLoader rolodexMerchantLoader, Features features, Locale locale,
      DateFormat dateFormatCustomAttr, MaybeX2SellerScreenRunner x2ScreenRunner,
      Analytics analytics) {
    return new ContactEditPresenter(birthdayFormatter, rolodexMerchantLoader, features, locale, dateFormatCustomAttr, x2ScreenRunner, analytics);
  }
}
