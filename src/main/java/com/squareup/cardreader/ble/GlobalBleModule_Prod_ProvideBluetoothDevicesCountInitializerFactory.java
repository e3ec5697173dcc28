/*
 * Supplies the BluetoothDevicesCountInitializer for Dagger by calling
 * provideBluetoothDevicesCountInitializer on the held GlobalBleModule.Prod instance. get()
 * resolves the application, the card reader listeners and the Bluetooth utils to values. The
 * BluetoothAdapter is passed along as a Provider instead, so this factory never fetches the
 * adapter itself.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.logging.BluetoothDevicesCountInitializer;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_Prod_ProvideBluetoothDevicesCountInitializerFactory implements Factory<BluetoothDevicesCountInitializer> {
  /**
   * Needed because the provides method is an instance method of Prod; a null module would fail
   * only when get() runs.
   */
  private final GlobalBleModule.Prod module;

  private final Provider<Application> applicationProvider;

  private final Provider<RealCardReaderListeners> cardReaderListenersProvider;

  /**
   * Never resolved in this factory; it is forwarded as a Provider, so the adapter is looked up
   * later by whoever holds it rather than when the initializer is built.
   */
  private final Provider<BluetoothAdapter> bluetoothAdapterProviderProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  public GlobalBleModule_Prod_ProvideBluetoothDevicesCountInitializerFactory(GlobalBleModule.Prod module,
      Provider<Application> applicationProvider,
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProviderProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.bluetoothAdapterProviderProvider = bluetoothAdapterProviderProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
  }

  @Override
  public BluetoothDevicesCountInitializer get() {
    // Three values are resolved on each call. A new initializer is requested from the module every
    // time, because this factory keeps no instance.
    return provideBluetoothDevicesCountInitializer(module, applicationProvider.get(), cardReaderListenersProvider.get(), bluetoothAdapterProviderProvider, bluetoothUtilsProvider.get());
  }

  public static GlobalBleModule_Prod_ProvideBluetoothDevicesCountInitializerFactory create(GlobalBleModule.Prod module,
      Provider<Application> applicationProvider,
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProviderProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    return new GlobalBleModule_Prod_ProvideBluetoothDevicesCountInitializerFactory(module, applicationProvider, cardReaderListenersProvider, bluetoothAdapterProviderProvider, bluetoothUtilsProvider);
  }

  public static BluetoothDevicesCountInitializer provideBluetoothDevicesCountInitializer(GlobalBleModule.Prod instance, Application application, RealCardReaderListeners cardReaderListeners, Provider<BluetoothAdapter> bluetoothAdapterProvider, BluetoothUtils bluetoothUtils) {
    // A null initializer from the module ends here in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBluetoothDevicesCountInitializer(application, cardReaderListeners, bluetoothAdapterProvider, bluetoothUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
