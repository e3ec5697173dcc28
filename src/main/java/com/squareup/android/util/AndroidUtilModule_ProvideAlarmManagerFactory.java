/*
 * Supplies AlarmManager to Dagger by passing the provided Application to
 * AndroidUtilModule.INSTANCE.provideAlarmManager and checking the result.
 */
package com.squareup.android.util;

import android.app.AlarmManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideAlarmManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    // The Application is resolved only when get() runs, and again on every call.
    return provideAlarmManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideAlarmManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideAlarmManagerFactory(contextProvider);
  }

  /**
   * Static entry point that works without a factory instance; a null module result throws
   * NullPointerException instead of reaching the injection site.
   */
  public static AlarmManager provideAlarmManager(Application context) {
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideAlarmManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
