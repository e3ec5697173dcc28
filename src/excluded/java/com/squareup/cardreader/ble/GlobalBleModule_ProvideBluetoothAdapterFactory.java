package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.squareup.cardreader.BluetoothUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlobalBleModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final GlobalBleModule module;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<Application> applicationProvider;

  public GlobalBleModule_ProvideBluetoothAdapterFactory(GlobalBleModule module,
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter(module, bluetoothUtilsProvider.get(), applicationProvider.get());
  }

  public static GlobalBleModule_ProvideBluetoothAdapterFactory create(GlobalBleModule module,
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Application> applicationProvider) {
    return new GlobalBleModule_ProvideBluetoothAdapterFactory(module, bluetoothUtilsProvider, applicationProvider);
  }

  public static BluetoothAdapter provideBluetoothAdapter(GlobalBleModule instance,
      BluetoothUtils bluetoothUtils, Application application) {
    return Preconditions.checkNotNull(instance.provideBluetoothAdapter(bluetoothUtils, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
