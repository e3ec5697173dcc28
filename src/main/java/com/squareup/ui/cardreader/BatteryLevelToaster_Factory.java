/*
 * Supplies BatteryLevelToaster instances from an Application provider and a HudToaster provider.
 * create wraps the two providers. get reads each provider once per call and passes the values to
 * newInstance, which runs the constructor, so every get builds a new toaster.
 */
package com.squareup.ui.cardreader;

import android.app.Application;

import com.squareup.register.widgets.HudToaster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatteryLevelToaster_Factory implements Factory<BatteryLevelToaster> {
  private final Provider<Application> applicationProvider;

  private final Provider<HudToaster> hudToasterProvider;

  public BatteryLevelToaster_Factory(Provider<Application> applicationProvider,
      Provider<HudToaster> hudToasterProvider) {
    this.applicationProvider = applicationProvider;
    this.hudToasterProvider = hudToasterProvider;
  }

  @Override
  public BatteryLevelToaster get() {
    return newInstance(applicationProvider.get(), hudToasterProvider.get());
  }

  public static BatteryLevelToaster_Factory create(
      Provider<Application> applicationProvider, Provider<HudToaster> hudToasterProvider) {
    return new BatteryLevelToaster_Factory(applicationProvider, hudToasterProvider);
  }

  public static BatteryLevelToaster newInstance(Application application, HudToaster hudToaster) {
    return new BatteryLevelToaster(application, hudToaster);
  }
}
