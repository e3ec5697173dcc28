/*
 * Supplies an AutoCaptureControlAlarm to a Dagger graph by calling CommonLoggedInModule's static
 * provider on every get and rejecting a null result with NullPointerException. create makes a new
 * stateless factory each time.
 */
package com.squareup;

import com.squareup.autocapture.AutoCaptureControlAlarm;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLoggedInModule_ProvideAutoCaptureControlAlarmFactory implements Factory<AutoCaptureControlAlarm> {
  public CommonLoggedInModule_ProvideAutoCaptureControlAlarmFactory() {
  }

  @Override
  public AutoCaptureControlAlarm get() {
    return provideAutoCaptureControlAlarm();
  }

  public static CommonLoggedInModule_ProvideAutoCaptureControlAlarmFactory create() {
    return new CommonLoggedInModule_ProvideAutoCaptureControlAlarmFactory();
  }

  /**
   * Static, so callers can obtain the value without a factory object.
   */
  public static AutoCaptureControlAlarm provideAutoCaptureControlAlarm() {
    return Preconditions.checkNotNull(CommonLoggedInModule.provideAutoCaptureControlAlarm(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
