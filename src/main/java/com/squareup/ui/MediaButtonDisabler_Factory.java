/*
 * Builds MediaButtonDisabler for Dagger. The factory keeps the Application provider and calls it
 * on every get(). Each get() therefore builds a new disabler that starts with no media session of
 * its own. newInstance builds one from an Application the caller supplies.
 */
package com.squareup.ui;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaButtonDisabler_Factory implements Factory<MediaButtonDisabler> {
  private final Provider<Application> applicationProvider;

  public MediaButtonDisabler_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override public MediaButtonDisabler get() {
    return newInstance(applicationProvider.get());
  }

  public static MediaButtonDisabler_Factory create(Provider<Application> applicationProvider) {
    return new MediaButtonDisabler_Factory(applicationProvider);
  }

  public static MediaButtonDisabler newInstance(Application application) {
    return new MediaButtonDisabler(application);
  }
}
