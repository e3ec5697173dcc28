/*
 * Supplies the event log native interface from LcrModule's static method, so no module object is
 * held. The event log feature factory resolves it on each of its own get() calls.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideEventlogFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideEventlogFeatureNativeFactory implements Factory<EventlogFeatureNativeInterface> {
  @Override
  public EventlogFeatureNativeInterface get() {
    return provideEventlogFeatureNative();
  }

  public static LcrModule_ProvideEventlogFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from LcrModule throws NullPointerException with this message.
   */
  public static EventlogFeatureNativeInterface provideEventlogFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.provideEventlogFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideEventlogFeatureNativeFactory INSTANCE = new LcrModule_ProvideEventlogFeatureNativeFactory();
  }
}
