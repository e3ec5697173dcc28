/*
 * Provides AudioManager for injection: get() resolves the Application and calls the static
 * provideAudioManager, which asks AndroidUtilModule.INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideAudioManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {
    // Every get() repeats the module call, because nothing is cached in this factory.
    return provideAudioManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideAudioManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideAudioManagerFactory(contextProvider);
  }

  public static AudioManager provideAudioManager(Application context) {
    // checkNotNull makes a null AudioManager fail fast with a NullPointerException.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideAudioManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
