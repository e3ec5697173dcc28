package com.squareup.cardreader.ble;

import com.squareup.util.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleDeviceModule_ProvideMainThreadFactory implements Factory<MainThread> {
  private final BleDeviceModule module;

  public BleDeviceModule_ProvideMainThreadFactory(BleDeviceModule module) {
    this.module = module;
  }

  @Override
  public MainThread get() {
    return provideMainThread(module);
  }

  public static BleDeviceModule_ProvideMainThreadFactory create(BleDeviceModule module) {
    return new BleDeviceModule_ProvideMainThreadFactory(module);
  }

  public static MainThread provideMainThread(BleDeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideMainThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
