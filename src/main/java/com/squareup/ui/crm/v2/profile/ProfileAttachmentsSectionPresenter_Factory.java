/*
 * Provides ProfileAttachmentsSectionPresenter to Dagger. It keeps one provider per constructor
 * argument. get draws one value from each and passes them, in constructor order, to newInstance.
 * create and newInstance are static entry points for building the factory or the presenter from
 * plain values.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.analytics.Analytics;
import com.squareup.crm.RolodexAttachmentLoader;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.util.Device;
import com.squareup.util.Res;
import dagger.internal.Factory;
import java.text.DateFormat;
import java.util.Locale;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ProfileAttachmentsSectionPresenter on every get() call.
 */
public final class ProfileAttachmentsSectionPresenter_Factory implements Factory<ProfileAttachmentsSectionPresenter> {
  private final Provider<Features> featuresProvider;

  private final Provider<RolodexAttachmentLoader> attachmentLoaderProvider;

  private final Provider<ViewCustomerCoordinator.Runner> runnerProvider;

  private final Provider<Res> resProvider;

  /**
   * dateFormatProvider and timeFormatProvider have the same type and are told apart only by
   * position. Swapping them would swap the date and time formats without any compile error.
   */
  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<DateFormat> timeFormatProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProfileAttachmentsSectionPresenter_Factory(Provider<Features> featuresProvider, Provider<RolodexAttachmentLoader> attachmentLoaderProvider, Provider<ViewCustomerCoordinator.Runner> runnerProvider, Provider<Res> resProvider, Provider<DateFormat> dateFormatProvider, Provider<DateFormat> timeFormatProvider, Provider<Locale> localeProvider, Provider<Device> deviceProvider, Provider<Analytics> analyticsProvider) {
    this.featuresProvider = featuresProvider;
    this.attachmentLoaderProvider = attachmentLoaderProvider;
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.timeFormatProvider = timeFormatProvider;
    this.localeProvider = localeProvider;
    this.deviceProvider = deviceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfileAttachmentsSectionPresenter get() {
    // The arguments must stay in constructor order, with the date format before the time format.
    return newInstance(featuresProvider.get(), attachmentLoaderProvider.get(), runnerProvider.get(), resProvider.get(), dateFormatProvider.get(), timeFormatProvider.get(), localeProvider.get(), deviceProvider.get(), analyticsProvider.get());
  }

  /**
   * Only wraps the providers; no value is drawn until get is called.
   */
  public static ProfileAttachmentsSectionPresenter_Factory create(Provider<Features> featuresProvider, Provider<RolodexAttachmentLoader> attachmentLoaderProvider, Provider<ViewCustomerCoordinator.Runner> runnerProvider, Provider<Res> resProvider, Provider<DateFormat> dateFormatProvider, Provider<DateFormat> timeFormatProvider, Provider<Locale> localeProvider, Provider<Device> deviceProvider, Provider<Analytics> analyticsProvider) {
    return new ProfileAttachmentsSectionPresenter_Factory(featuresProvider, attachmentLoaderProvider, runnerProvider, resProvider, dateFormatProvider, timeFormatProvider, localeProvider, deviceProvider, analyticsProvider);
  }

  /**
   * Calls the presenter's package-private constructor, which this class can reach because it is in
   * the same package.
   */
  public static ProfileAttachmentsSectionPresenter newInstance(Features features, RolodexAttachmentLoader attachmentLoader, ViewCustomerCoordinator.Runner runner, Res res, DateFormat dateFormat, DateFormat timeFormat, Locale locale, Device device, Analytics analytics) {
    return new ProfileAttachmentsSectionPresenter(features, attachmentLoader, runner, res, dateFormat, timeFormat, locale, device, analytics);
  }
}
