/*
 * Dagger factory for RealAutoCaptureControl: each get() resolves an AutoCaptureTimerStarter from
 * the provider and builds a new control around it, with no caching here.
 */
package com.squareup.autocapture;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealAutoCaptureControl_Factory implements Factory<RealAutoCaptureControl> {
  private final Provider<AutoCaptureTimerStarter> timerStarterProvider;

  public RealAutoCaptureControl_Factory(Provider<AutoCaptureTimerStarter> timerStarterProvider) {
    this.timerStarterProvider = timerStarterProvider;
  }

  @Override
  public RealAutoCaptureControl get() {
    // Each call looks the starter up again; whether every control shares one starter depends on
    // the provider's binding.
    return newInstance(timerStarterProvider.get());
  }

  public static RealAutoCaptureControl_Factory create(Provider<AutoCaptureTimerStarter> timerStarterProvider) {
    return new RealAutoCaptureControl_Factory(timerStarterProvider);
  }

  public static RealAutoCaptureControl newInstance(AutoCaptureTimerStarter timerStarter) {
    return new RealAutoCaptureControl(timerStarter);
  }
}
