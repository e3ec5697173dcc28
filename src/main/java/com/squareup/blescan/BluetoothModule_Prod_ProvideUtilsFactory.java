/*
 * Factory that builds a BluetoothUtils by resolving an Application and a BluetoothManager and
 * passing them to BluetoothModule.Prod.provideUtils. Each get() call resolves both providers again
 * and builds a fresh RealBluetoothUtils, since nothing is cached here.
 */
package com.squareup.blescan;

import android.app.Application;
import android.bluetooth.BluetoothManager;

import com.squareup.cardreader.BluetoothUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothModule_Prod_ProvideUtilsFactory implements Factory<BluetoothUtils> {
  private final Provider<Application> contextProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public BluetoothModule_Prod_ProvideUtilsFactory(Provider<Application> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public BluetoothUtils get() {
    return provideUtils(contextProvider.get(), bluetoothManagerProvider.get());
  }

  /**
   * Static creation entry point that keeps the two providers for later get() calls.
   */
  public static BluetoothModule_Prod_ProvideUtilsFactory create(Provider<Application> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    return new BluetoothModule_Prod_ProvideUtilsFactory(contextProvider, bluetoothManagerProvider);
  }

  /**
   * Proxies {@link BluetoothModule.Prod#provideUtils}.
   */
  public static BluetoothUtils provideUtils(Application context,
      BluetoothManager bluetoothManager) {
    // checkNotNull turns a null result into a NullPointerException carrying this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(BluetoothModule.Prod.provideUtils(context, bluetoothManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
