/*
 * Builds RecorderErrorReporterListener from three providers, one per constructor argument. Nothing
 * is resolved when the factory is built. Each get() asks all three providers at that moment and
 * makes a new listener. The static create wraps the providers, and newInstance skips them and
 * takes ready objects.
 */
package com.squareup.swipe;

import android.telephony.TelephonyManager;

import com.squareup.analytics.Analytics;
import com.squareup.wavpool.swipe.Headset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderErrorReporterListener_Factory
    implements Factory<RecorderErrorReporterListener> {
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Headset> headsetProvider;

  public RecorderErrorReporterListener_Factory(Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<Headset> headsetProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.headsetProvider = headsetProvider;
  }

  @Override
  public RecorderErrorReporterListener get() {
    // Providers are asked in constructor order: the telephony manager, then analytics, then the
    // headset. Each call yields a separate listener that shares whatever instances the providers
    // return.
    return newInstance(telephonyManagerProvider.get(), analyticsProvider.get(), headsetProvider.get());
  }

  public static RecorderErrorReporterListener_Factory create(
      Provider<TelephonyManager> telephonyManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<Headset> headsetProvider) {
    return new RecorderErrorReporterListener_Factory(telephonyManagerProvider, analyticsProvider,
        headsetProvider);
  }

  /**
   * This builds a listener directly from given objects, with no provider involved.
   */
  public static RecorderErrorReporterListener newInstance(TelephonyManager telephonyManager,
      Analytics analytics, Headset headset) {
    return new RecorderErrorReporterListener(telephonyManager, analytics, headset);
  }
}
