/*
 * Supplies the BleBondingBroadcastReceiver for Dagger by calling
 * provideBleBondingBroadcastReceiver on the held GlobalBleModule, with nothing else to resolve.
 */
package com.squareup.cardreader.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBleBondingBroadcastReceiverFactory implements Factory<BleBondingBroadcastReceiver> {
  private final GlobalBleModule module;

  public GlobalBleModule_ProvideBleBondingBroadcastReceiverFactory(GlobalBleModule module) {
    this.module = module;
  }

  @Override
  public BleBondingBroadcastReceiver get() {
    return provideBleBondingBroadcastReceiver(module);
  }

  public static GlobalBleModule_ProvideBleBondingBroadcastReceiverFactory create(GlobalBleModule module) {
    return new GlobalBleModule_ProvideBleBondingBroadcastReceiverFactory(module);
  }

  public static BleBondingBroadcastReceiver provideBleBondingBroadcastReceiver(GlobalBleModule instance) {
    // Each get() asks the module again; a null receiver throws a NullPointerException with this
    // message instead of being injected.
    return Preconditions.checkNotNull(instance.provideBleBondingBroadcastReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
