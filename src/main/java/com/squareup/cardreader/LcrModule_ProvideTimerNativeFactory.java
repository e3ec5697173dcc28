/*
 * Supplies the TimerNativeInterface that LcrModule.provideTimerNative returns, throwing
 * NullPointerException instead of returning null; the stateless factory is shared as one instance.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.TimerNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideTimerNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideTimerNativeFactory implements Factory<TimerNativeInterface> {
  @Override
  public TimerNativeInterface get() {
    return provideTimerNative();
  }

  public static LcrModule_ProvideTimerNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can get the interface without a factory instance.
   */
  public static TimerNativeInterface provideTimerNative() {
    return Preconditions.checkNotNull(LcrModule.provideTimerNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Created once, when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideTimerNativeFactory INSTANCE = new LcrModule_ProvideTimerNativeFactory();
  }
}
