package com.squareup.cardreader.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;

import kotlinx.coroutines.CoroutineDispatcher;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleDeviceModule_ProvideMainCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private static final BleDeviceModule_ProvideMainCoroutineDispatcherFactory INSTANCE = new BleDeviceModule_ProvideMainCoroutineDispatcherFactory();

  @Override
  public CoroutineDispatcher get() {
    return provideMainCoroutineDispatcher();
  }

  public static BleDeviceModule_ProvideMainCoroutineDispatcherFactory create() {
    return INSTANCE;
  }

  public static CoroutineDispatcher provideMainCoroutineDispatcher() {
    return Preconditions.checkNotNull(BleDeviceModule.provideMainCoroutineDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
