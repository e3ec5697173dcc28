/*
 * Supplies ActivityListSectionPresenter objects from six providers. create() holds the providers,
 * and each get() takes one value from each and passes them to newInstance, which calls the
 * presenter's constructor with the same argument order.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.crm.RolodexEventLoader;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.cards.CustomerActivityHelper;
import dagger.internal.Factory;
import java.text.DateFormat;
import java.util.Locale;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ActivityListSectionPresenter on every get() call.
 */
public final class ActivityListSectionPresenter_Factory implements Factory<ActivityListSectionPresenter> {
  private final Provider<CustomerActivityHelper> customerActivityHelperProvider;

  /**
   * Both formatter providers have the type DateFormat, so the compiler cannot catch them being
   * swapped. The first is always passed as the date formatter and the second as the time
   * formatter.
   */
  private final Provider<DateFormat> dateFormatterProvider;

  private final Provider<DateFormat> timeFormatterProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<RolodexEventLoader> eventLoaderProvider;

  public ActivityListSectionPresenter_Factory(Provider<CustomerActivityHelper> customerActivityHelperProvider, Provider<DateFormat> dateFormatterProvider, Provider<DateFormat> timeFormatterProvider, Provider<Locale> localeProvider, Provider<Features> featuresProvider, Provider<RolodexEventLoader> eventLoaderProvider) {
    this.customerActivityHelperProvider = customerActivityHelperProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.localeProvider = localeProvider;
    this.featuresProvider = featuresProvider;
    this.eventLoaderProvider = eventLoaderProvider;
  }

  @Override
  public ActivityListSectionPresenter get() {
    // Arguments go in constructor order: activity helper, date formatter, time formatter, locale,
    // features, event loader. All six providers are asked on every call.
    return newInstance(customerActivityHelperProvider.get(), dateFormatterProvider.get(), timeFormatterProvider.get(), localeProvider.get(), featuresProvider.get(), eventLoaderProvider.get());
  }

  public static ActivityListSectionPresenter_Factory create(Provider<CustomerActivityHelper> customerActivityHelperProvider, Provider<DateFormat> dateFormatterProvider, Provider<DateFormat> timeFormatterProvider, Provider<Locale> localeProvider, Provider<Features> featuresProvider, Provider<RolodexEventLoader> eventLoaderProvider) {
    return new ActivityListSectionPresenter_Factory(customerActivityHelperProvider, dateFormatterProvider, timeFormatterProvider, localeProvider, featuresProvider, eventLoaderProvider);
  }

  /**
   * Direct callers must keep this argument order, because only position tells the two DateFormat
   * parameters apart.
   */
  public static ActivityListSectionPresenter newInstance(CustomerActivityHelper customerActivityHelper, DateFormat dateFormatter, DateFormat timeFormatter, Locale locale, Features features, RolodexEventLoader eventLoader) {
    return new ActivityListSectionPresenter(customerActivityHelper, dateFormatter, timeFormatter, locale, features, eventLoader);
  }
}
