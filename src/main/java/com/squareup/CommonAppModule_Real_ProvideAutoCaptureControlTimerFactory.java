/*
 * Supplies an AutoCaptureControlTimer to a Dagger graph from the static provider in the nested
 * CommonAppModule.Real, rejecting null with NullPointerException. Each create call returns a new,
 * stateless factory.
 */
package com.squareup;

import com.squareup.autocapture.AutoCaptureControlTimer;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_Real_ProvideAutoCaptureControlTimerFactory implements Factory<AutoCaptureControlTimer> {
  public CommonAppModule_Real_ProvideAutoCaptureControlTimerFactory() {
  }

  @Override
  public AutoCaptureControlTimer get() {
    return provideAutoCaptureControlTimer();
  }

  public static CommonAppModule_Real_ProvideAutoCaptureControlTimerFactory create() {
    return new CommonAppModule_Real_ProvideAutoCaptureControlTimerFactory();
  }

  /**
   * Called by get each time; nothing is cached here.
   */
  public static AutoCaptureControlTimer provideAutoCaptureControlTimer() {
    return Preconditions.checkNotNull(CommonAppModule.Real.provideAutoCaptureControlTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
