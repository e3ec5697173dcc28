/*
 * Supplies the BleScanFilter from a GlobalBleModule instance, failing fast with a
 * NullPointerException if the module returns null.
 */
package com.squareup.cardreader.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBleScanFilterFactory implements Factory<BleScanFilter> {
  private final GlobalBleModule module;

  public GlobalBleModule_ProvideBleScanFilterFactory(GlobalBleModule module) {
    this.module = module;
  }

  @Override
  public BleScanFilter get() {
    return provideBleScanFilter(module);
  }

  public static GlobalBleModule_ProvideBleScanFilterFactory create(GlobalBleModule module) {
    return new GlobalBleModule_ProvideBleScanFilterFactory(module);
  }

  public static BleScanFilter provideBleScanFilter(GlobalBleModule instance) {
    // The static form lets a caller that holds the module get the same checked result without
    // building a factory; get() simply routes through it.
    return Preconditions.checkNotNull(instance.provideBleScanFilter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
