/*
 * Builds RealEmailCollectionSettings for Dagger from two providers: the stored setting that says
 * whether email collection is switched on, and the account's features. create() only wraps the
 * providers. Each get() asks both of them once, in constructor order, and hands the results to
 * newInstance(), which calls the constructor and can also be used by code that already holds both
 * values.
 */
package com.squareup.crm;

import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEmailCollectionSettings_Factory implements Factory<RealEmailCollectionSettings> {
  private final Provider<EmailCollectionEnabledSetting> emailCollectionEnabledProvider;

  private final Provider<Features> featuresProvider;

  public RealEmailCollectionSettings_Factory(Provider<EmailCollectionEnabledSetting> emailCollectionEnabledProvider,
      Provider<Features> featuresProvider) {
    this.emailCollectionEnabledProvider = emailCollectionEnabledProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealEmailCollectionSettings get() {
    return newInstance(emailCollectionEnabledProvider.get(), featuresProvider.get());
  }

  public static RealEmailCollectionSettings_Factory create(Provider<EmailCollectionEnabledSetting> emailCollectionEnabledProvider,
      Provider<Features> featuresProvider) {
    return new RealEmailCollectionSettings_Factory(emailCollectionEnabledProvider, featuresProvider);
  }

  public static RealEmailCollectionSettings newInstance(EmailCollectionEnabledSetting emailCollectionEnabled, Features features) {
    return new RealEmailCollectionSettings(emailCollectionEnabled, features);
  }
}
