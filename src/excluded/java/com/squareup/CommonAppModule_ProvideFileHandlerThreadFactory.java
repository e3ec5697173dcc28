/*
 * Supplies an Android HandlerThread by calling CommonAppModule.provideFileHandlerThread on every
 * get(). The factory holds no dependencies, so create() returns the single shared INSTANCE. A null
 * thread from the module throws a NullPointerException with the message below.
 */
package com.squareup;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvideFileHandlerThreadFactory implements Factory<HandlerThread> {
  private static final CommonAppModule_ProvideFileHandlerThreadFactory INSTANCE = new CommonAppModule_ProvideFileHandlerThreadFactory();

  @Override
  public HandlerThread get() {
    return provideFileHandlerThread();
  }

  public static CommonAppModule_ProvideFileHandlerThreadFactory create() {
    return INSTANCE;
  }

  public static HandlerThread provideFileHandlerThread() {
    return Preconditions.checkNotNull(CommonAppModule.provideFileHandlerThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
