/*
 * Supplies a SerialExecutor to a Dagger graph from a HandlerThread. get fetches the thread from
 * fileThreadProvider and passes it to CommonAppModule.provideSerialFileThreadExecutor, throwing
 * NullPointerException if that returns null.
 */
package com.squareup;

import android.os.HandlerThread;
import com.squareup.thread.executor.SerialExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideSerialFileThreadExecutorFactory implements Factory<SerialExecutor> {
  private final Provider<HandlerThread> fileThreadProvider;

  public CommonAppModule_ProvideSerialFileThreadExecutorFactory(Provider<HandlerThread> fileThreadProvider) {
    this.fileThreadProvider = fileThreadProvider;
  }

  @Override
  public SerialExecutor get() {
    return provideSerialFileThreadExecutor(fileThreadProvider.get());
  }

  public static CommonAppModule_ProvideSerialFileThreadExecutorFactory create(Provider<HandlerThread> fileThreadProvider) {
    return new CommonAppModule_ProvideSerialFileThreadExecutorFactory(fileThreadProvider);
  }

  /**
   * Static form for callers that already hold the HandlerThread; it applies the same null check.
   */
  public static SerialExecutor provideSerialFileThreadExecutor(HandlerThread fileThread) {
    return Preconditions.checkNotNull(CommonAppModule.provideSerialFileThreadExecutor(fileThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
