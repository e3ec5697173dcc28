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
public final class BleDeviceModule_ProvideComputationCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private static final BleDeviceModule_ProvideComputationCoroutineDispatcherFactory INSTANCE = new BleDeviceModule_ProvideComputationCoroutineDispatcherFactory();

  @Override
  public CoroutineDispatcher get() {
    return provideComputationCoroutineDispatcher();
  }

  public static BleDeviceModule_ProvideComputationCoroutineDispatcherFactory create() {
    return INSTANCE;
  }

  public static CoroutineDispatcher provideComputationCoroutineDispatcher() {
    return Preconditions.checkNotNull(BleDeviceModule.provideComputationCoroutineDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
