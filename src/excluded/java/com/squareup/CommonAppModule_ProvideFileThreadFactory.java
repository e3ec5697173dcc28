/*
 * Exposes the file HandlerThread as a plain Thread binding. get() fetches the HandlerThread from
 * its provider and passes it to CommonAppModule.provideFileThread, which must return non-null.
 * This is the Thread type that the file thread enforcer factory takes a provider of.
 */
package com.squareup;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideFileThreadFactory implements Factory<Thread> {
  private final Provider<HandlerThread> fileThreadProvider;

  public CommonAppModule_ProvideFileThreadFactory(Provider<HandlerThread> fileThreadProvider) {
    this.fileThreadProvider = fileThreadProvider;
  }

  @Override
  public Thread get() {
    return provideFileThread(fileThreadProvider.get());
  }

  public static CommonAppModule_ProvideFileThreadFactory create(
      Provider<HandlerThread> fileThreadProvider) {
    return new CommonAppModule_ProvideFileThreadFactory(fileThreadProvider);
  }

  public static Thread provideFileThread(HandlerThread fileThread) {
    return Preconditions.checkNotNull(CommonAppModule.provideFileThread(fileThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
