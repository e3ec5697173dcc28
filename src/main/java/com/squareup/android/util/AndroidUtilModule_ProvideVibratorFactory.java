/*
 * Dagger factory that produces a Vibrator from the provided Application through
 * AndroidUtilModule.INSTANCE.provideVibrator.
 */
package com.squareup.android.util;

import android.app.Application;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideVibratorFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Vibrator get() {
    // Each get() fetches the Application and calls the module again.
    return provideVibrator(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideVibratorFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideVibratorFactory(contextProvider);
  }

  public static Vibrator provideVibrator(Application context) {
    // A null Vibrator from the module throws a NullPointerException with the message rather than
    // being injected.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideVibrator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
