/*
 * Supplies a HandlerThread to a Dagger graph from CommonAppModule's static
 * provideAudioHandlerThread, throwing NullPointerException if it returns null. The factory is a
 * lazily built shared singleton.
 */
package com.squareup;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvideAudioHandlerThreadFactory implements Factory<HandlerThread> {
  @Override
  public HandlerThread get() {
    // Calls the module on every get; this class keeps no HandlerThread between calls.
    return provideAudioHandlerThread();
  }

  public static CommonAppModule_ProvideAudioHandlerThreadFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerThread provideAudioHandlerThread() {
    return Preconditions.checkNotNull(CommonAppModule.provideAudioHandlerThread(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final CommonAppModule_ProvideAudioHandlerThreadFactory INSTANCE = new CommonAppModule_ProvideAudioHandlerThreadFactory();
  }
}
