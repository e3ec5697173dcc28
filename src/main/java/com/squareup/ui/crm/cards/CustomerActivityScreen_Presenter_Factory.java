/*
 * Builds CustomerActivityScreen.Presenter objects for Dagger from nine providers held in fields.
 * create wraps the providers; get() draws one value from each and hands them to newInstance.
 * newInstance calls the presenter's constructor directly, so a caller that already holds the
 * values can skip the providers. The providers are read only inside get(), never in the
 * constructor, so each presenter gets whatever its providers supply at that moment.
 */
package com.squareup.ui.crm.cards;

import com.squareup.crm.RolodexEventLoader;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import java.text.DateFormat;
import java.util.Locale;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for CustomerActivityScreen.Presenter; each get() builds a new one. */
public final class CustomerActivityScreen_Presenter_Factory implements Factory<CustomerActivityScreen.Presenter> {
  /**
   * Declared with a wildcard so that a provider of any Runner subtype can be passed without a
   * cast.
   */
  private final Provider<? extends CustomerActivityScreen.Runner> runnerProvider;
  private final Provider<CustomerActivityHelper> helperProvider;
  private final Provider<RolodexEventLoader> eventLoaderProvider;
  private final Provider<ThreadEnforcer> threadEnforcerProvider;
  /**
   * Two providers share the DateFormat type, and only their place in the argument list tells the
   * date format from the time format. Swapping them still compiles and silently swaps the two
   * formats.
   */
  private final Provider<DateFormat> dateFormatProvider;
  private final Provider<DateFormat> timeFormatProvider;
  private final Provider<Locale> localeProvider;
  private final Provider<Res> resProvider;
  private final Provider<Features> featuresProvider;

  public CustomerActivityScreen_Presenter_Factory(Provider<? extends CustomerActivityScreen.Runner> runnerProvider, Provider<CustomerActivityHelper> helperProvider, Provider<RolodexEventLoader> eventLoaderProvider, Provider<ThreadEnforcer> threadEnforcerProvider, Provider<DateFormat> dateFormatProvider, Provider<DateFormat> timeFormatProvider, Provider<Locale> localeProvider, Provider<Res> resProvider, Provider<Features> featuresProvider) {
    this.runnerProvider = runnerProvider;
    this.helperProvider = helperProvider;
    this.eventLoaderProvider = eventLoaderProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.timeFormatProvider = timeFormatProvider;
    this.localeProvider = localeProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override public CustomerActivityScreen.Presenter get() {
    // The providers are called left to right, once each per get(), in the same order as the
    // presenter's constructor parameters.
    return newInstance(runnerProvider.get(), helperProvider.get(), eventLoaderProvider.get(), threadEnforcerProvider.get(), dateFormatProvider.get(), timeFormatProvider.get(), localeProvider.get(), resProvider.get(), featuresProvider.get());
  }

  public static CustomerActivityScreen_Presenter_Factory create(Provider<? extends CustomerActivityScreen.Runner> runnerProvider, Provider<CustomerActivityHelper> helperProvider, Provider<RolodexEventLoader> eventLoaderProvider, Provider<ThreadEnforcer> threadEnforcerProvider, Provider<DateFormat> dateFormatProvider, Provider<DateFormat> timeFormatProvider, Provider<Locale> localeProvider, Provider<Res> resProvider, Provider<Features> featuresProvider) {
    return new CustomerActivityScreen_Presenter_Factory(runnerProvider, helperProvider, eventLoaderProvider, threadEnforcerProvider, dateFormatProvider, timeFormatProvider, localeProvider, resProvider, featuresProvider);
  }

  /**
   * No providers are touched here; the nine values are passed through unchanged.
   */
  public static CustomerActivityScreen.Presenter newInstance(CustomerActivityScreen.Runner runner, CustomerActivityHelper helper, RolodexEventLoader eventLoader, ThreadEnforcer threadEnforcer, DateFormat dateFormat, DateFormat timeFormat, Locale locale, Res res, Features features) {
    return new CustomerActivityScreen.Presenter(runner, helper, eventLoader, threadEnforcer, dateFormat, timeFormat, locale, res, features);
  }
}
