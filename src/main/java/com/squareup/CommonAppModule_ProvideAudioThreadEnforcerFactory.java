/*
 * Supplies a ThreadEnforcer to a Dagger graph. get first obtains a HandlerThread from its
 * provider, then passes it to CommonAppModule.provideAudioThreadEnforcer and rejects a null result
 * with NullPointerException. The HandlerThread provider is the only input, so the enforcer is
 * built from whatever thread that binding yields.
 */
package com.squareup;

import android.os.HandlerThread;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideAudioThreadEnforcerFactory implements Factory<ThreadEnforcer> {
  private final Provider<HandlerThread> audioHandlerThreadProvider;

  public CommonAppModule_ProvideAudioThreadEnforcerFactory(Provider<HandlerThread> audioHandlerThreadProvider) {
    this.audioHandlerThreadProvider = audioHandlerThreadProvider;
  }

  @Override
  public ThreadEnforcer get() {
    // The thread is fetched on each get, not when the factory is constructed.
    return provideAudioThreadEnforcer(audioHandlerThreadProvider.get());
  }

  public static CommonAppModule_ProvideAudioThreadEnforcerFactory create(Provider<HandlerThread> audioHandlerThreadProvider) {
    return new CommonAppModule_ProvideAudioThreadEnforcerFactory(audioHandlerThreadProvider);
  }

  public static ThreadEnforcer provideAudioThreadEnforcer(HandlerThread audioHandlerThread) {
    return Preconditions.checkNotNull(CommonAppModule.provideAudioThreadEnforcer(audioHandlerThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
