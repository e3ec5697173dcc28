/*
 * Supplies a SerialExecutor to a Dagger graph. get takes a HandlerThread from its provider, passes
 * it to CommonAppModule.provideSerialAudioThreadExecutor and returns that executor. A null result
 * is rejected with NullPointerException, and create makes a fresh factory around the given
 * provider.
 */
package com.squareup;

import android.os.HandlerThread;
import com.squareup.thread.executor.SerialExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideSerialAudioThreadExecutorFactory implements Factory<SerialExecutor> {
  /**
   * Read only in get, each time get runs.
   */
  private final Provider<HandlerThread> audioHandlerThreadProvider;

  public CommonAppModule_ProvideSerialAudioThreadExecutorFactory(Provider<HandlerThread> audioHandlerThreadProvider) {
    this.audioHandlerThreadProvider = audioHandlerThreadProvider;
  }

  @Override
  public SerialExecutor get() {
    return provideSerialAudioThreadExecutor(audioHandlerThreadProvider.get());
  }

  public static CommonAppModule_ProvideSerialAudioThreadExecutorFactory create(Provider<HandlerThread> audioHandlerThreadProvider) {
    return new CommonAppModule_ProvideSerialAudioThreadExecutorFactory(audioHandlerThreadProvider);
  }

  public static SerialExecutor provideSerialAudioThreadExecutor(HandlerThread audioHandlerThread) {
    return Preconditions.checkNotNull(CommonAppModule.provideSerialAudioThreadExecutor(audioHandlerThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
