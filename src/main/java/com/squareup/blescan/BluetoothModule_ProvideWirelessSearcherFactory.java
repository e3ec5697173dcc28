/*
 * Factory for the WirelessSearcher binding: get() resolves the main thread, BluetoothUtils and
 * thread enforcer, then delegates to BluetoothModule.provideWirelessSearcher. That method builds a
 * BleScanner. The scanner dependency is handed over as the Provider itself, because the module
 * method takes a Provider.
 */
package com.squareup.blescan;

import android.bluetooth.le.BluetoothLeScanner;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothModule_ProvideWirelessSearcherFactory implements Factory<WirelessSearcher> {
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<BluetoothUtils> utilsProvider;

  private final Provider<BluetoothLeScanner> scannerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  public BluetoothModule_ProvideWirelessSearcherFactory(Provider<MainThread> mainThreadProvider,
      Provider<BluetoothUtils> utilsProvider, Provider<BluetoothLeScanner> scannerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.utilsProvider = utilsProvider;
    this.scannerProvider = scannerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override
  public WirelessSearcher get() {
    // scannerProvider is passed without calling get(), so the adapter lookup and its possible
    // unsupported-device exception happen only when the searcher later asks the provider. The
    // other three dependencies are resolved now.
    return provideWirelessSearcher(mainThreadProvider.get(), utilsProvider.get(), scannerProvider, threadEnforcerProvider.get());
  }

  /**
   * Stores all four providers, including the scanner provider, which is forwarded unresolved on
   * each get().
   */
  public static BluetoothModule_ProvideWirelessSearcherFactory create(Provider<MainThread> mainThreadProvider,
      Provider<BluetoothUtils> utilsProvider, Provider<BluetoothLeScanner> scannerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new BluetoothModule_ProvideWirelessSearcherFactory(mainThreadProvider, utilsProvider, scannerProvider, threadEnforcerProvider);
  }

  /**
   * Proxies {@link BluetoothModule#provideWirelessSearcher}.
   */
  public static WirelessSearcher provideWirelessSearcher(MainThread mainThread,
      BluetoothUtils bluetoothUtils, Provider<BluetoothLeScanner> bluetoothLeScanner,
      ThreadEnforcer threadEnforcer) {
    WirelessSearcher reader =
        BluetoothModule.provideWirelessSearcher(mainThread, bluetoothUtils, bluetoothLeScanner, threadEnforcer);
    // A null searcher is reported as a NullPointerException instead of being returned.
    if (reader == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reader;
  }
}
