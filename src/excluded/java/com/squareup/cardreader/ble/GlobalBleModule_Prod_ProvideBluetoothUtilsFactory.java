package com.squareup.cardreader.ble;

import android.app.Application;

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
public final class GlobalBleModule_Prod_ProvideBluetoothUtilsFactory implements Factory<BluetoothUtils> {
  private final GlobalBleModule.Prod module;

  private final Provider<Application> applicationProvider;

  public GlobalBleModule_Prod_ProvideBluetoothUtilsFactory(GlobalBleModule.Prod module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothUtils get() {
    return provideBluetoothUtils(module, applicationProvider.get());
  }

  public static GlobalBleModule_Prod_ProvideBluetoothUtilsFactory create(GlobalBleModule.Prod module,
      Provider<Application> applicationProvider) {
    return new GlobalBleModule_Prod_ProvideBluetoothUtilsFactory(module, applicationProvider);
  }

  public static BluetoothUtils provideBluetoothUtils(GlobalBleModule.Prod instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideBluetoothUtils(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
