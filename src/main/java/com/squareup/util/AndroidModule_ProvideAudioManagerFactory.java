/*
 * Dagger factory for the AudioManager. get() resolves the Application on every call and passes it
 * to AndroidModule.provideAudioManager. A null from the module throws with the non-@Nullable
 * @Provides message rather than being injected.
 */
package com.squareup.util;

import android.app.Application;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideAudioManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {
    return provideAudioManager(contextProvider.get());
  }

  public static AndroidModule_ProvideAudioManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideAudioManagerFactory(contextProvider);
  }

  // Static entry point for callers that hold an Application directly; it runs the same null check.
  public static AudioManager provideAudioManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideAudioManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
