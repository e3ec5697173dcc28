/*
 * Dagger factory for BarcodeScannerHudToaster. It holds one Provider per constructor argument, and
 * each get() pulls a value from all five and calls the constructor through newInstance. create()
 * and the public constructor build the same factory, while newInstance serves callers that already
 * hold the dependencies.
 */
package com.squareup.hardware.barcodescanners;

import com.squareup.analytics.Analytics;
import com.squareup.barcodescanners.BarcodeScannerTracker;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeScannerHudToaster_Factory implements Factory<BarcodeScannerHudToaster> {
  /**
   * Providers are stored, not resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<Res> resProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Features> featuresProvider;

  public BarcodeScannerHudToaster_Factory(
      Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Res> resProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Features> featuresProvider) {
    this.barcodeScannerTrackerProvider = barcodeScannerTrackerProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.resProvider = resProvider;
    this.analyticsProvider = analyticsProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public BarcodeScannerHudToaster get() {
    // Each call builds a new BarcodeScannerHudToaster; whether the dependencies are shared across
    // calls depends on what each Provider returns.
    return newInstance(
        barcodeScannerTrackerProvider.get(),
        hudToasterProvider.get(),
        resProvider.get(),
        analyticsProvider.get(),
        featuresProvider.get());
  }

  public static BarcodeScannerHudToaster_Factory create(
      Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Res> resProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Features> featuresProvider) {
    return new BarcodeScannerHudToaster_Factory(
        barcodeScannerTrackerProvider,
        hudToasterProvider,
        resProvider,
        analyticsProvider,
        featuresProvider);
  }

  /**
   * Argument order matches the BarcodeScannerHudToaster constructor, which uses analytics only
   * inside the listeners it builds.
   */
  public static BarcodeScannerHudToaster newInstance(
      BarcodeScannerTracker barcodeScannerTracker,
      HudToaster hudToaster,
      Res res,
      Analytics analytics,
      Features features) {
    return new BarcodeScannerHudToaster(
        barcodeScannerTracker, hudToaster, res, analytics, features);
  }
}
