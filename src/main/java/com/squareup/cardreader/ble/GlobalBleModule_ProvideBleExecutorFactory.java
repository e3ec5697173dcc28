/*
 * Supplies the Android Handler used for BLE work by asking a GlobalBleModule instance for it and
 * rejecting a null result with a NullPointerException.
 */
package com.squareup.cardreader.ble;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBleExecutorFactory implements Factory<Handler> {
  private final GlobalBleModule module;

  public GlobalBleModule_ProvideBleExecutorFactory(GlobalBleModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    // Each call asks the module again. This factory keeps no Handler of its own, so any reuse
    // depends on the module or on the component that wraps the factory.
    return provideBleExecutor(module);
  }

  public static GlobalBleModule_ProvideBleExecutorFactory create(GlobalBleModule module) {
    return new GlobalBleModule_ProvideBleExecutorFactory(module);
  }

  public static Handler provideBleExecutor(GlobalBleModule instance) {
    return Preconditions.checkNotNull(instance.provideBleExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
