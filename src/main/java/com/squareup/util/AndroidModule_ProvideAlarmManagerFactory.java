/*
 * Dagger factory for the AlarmManager. Each get() resolves the Application from its provider and
 * asks AndroidModule.provideAlarmManager for the manager. A null result throws with the
 * non-@Nullable @Provides message.
 */
package com.squareup.util;

import android.app.AlarmManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideAlarmManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager(contextProvider.get());
  }

  public static AndroidModule_ProvideAlarmManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideAlarmManagerFactory(contextProvider);
  }

  // Usable without a factory instance when an Application is already at hand; the null check still
  // applies.
  public static AlarmManager provideAlarmManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideAlarmManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
