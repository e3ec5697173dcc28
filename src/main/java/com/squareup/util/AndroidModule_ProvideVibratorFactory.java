/*
 * Yields the Vibrator for the Application. get() takes the Application from contextProvider on
 * each call and passes it to AndroidModule.provideVibrator; a null return throws a
 * NullPointerException with the shown message rather than reaching the injection site.
 */
package com.squareup.util;

import android.app.Application;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideVibratorFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Vibrator get() {
    return provideVibrator(contextProvider.get());
  }

  /**
   * Each call creates a new factory wrapping the given provider.
   */
  public static AndroidModule_ProvideVibratorFactory create(Provider<Application> contextProvider) {
    return new AndroidModule_ProvideVibratorFactory(contextProvider);
  }

  public static Vibrator provideVibrator(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideVibrator(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
