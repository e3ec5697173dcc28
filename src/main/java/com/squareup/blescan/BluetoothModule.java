/*
 * Dagger module that puts Android Bluetooth services into the object graph, each built from the
 * one before it. The Application's system service gives the BluetoothManager. The manager gives
 * the adapter once BluetoothUtils confirms support, and the adapter gives the LE scanner.
 * BluetoothUtils itself comes from the nested Prod module. It feeds the status receiver and the
 * BleScanner-backed WirelessSearcher. The searcher gets the scanner as a Provider, so the adapter
 * and scanner lookups are not run when the searcher is built.
 */
package com.squareup.blescan;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import dagger.Module;
import dagger.Provides;

import javax.inject.Provider;

@Module
public class BluetoothModule {
  /**
   * Nested module that binds the concrete RealBluetoothUtils; the adapter, status and searcher
   * bindings below all depend on the BluetoothUtils it supplies.
   */
  @Module
  public static class Prod {
    @Provides public static BluetoothUtils provideUtils(Application context,
        BluetoothManager manager) {
      return new RealBluetoothUtils(context, manager);
    }
  }

  @Provides
  public static BluetoothStatusStream provideBluetoothStatus(final Application app,
      BluetoothUtils bluetoothUtils) {
    BluetoothStatusReceiver receiver = new BluetoothStatusReceiver(bluetoothUtils);
    // Initialization with the application happens here, before the receiver is exposed as a
    // BluetoothStatusStream, so consumers never receive an uninitialized receiver.
    receiver.initialize(app);
    return receiver;
  }

  @Provides public static WirelessSearcher provideWirelessSearcher(MainThread mainThread,
      BluetoothUtils bluetoothUtils, Provider<BluetoothLeScanner> bluetoothLeScanner,
      @Main ThreadEnforcer threadEnforcer) {
    // The scanner stays a Provider, so the adapter lookup and its unsupported-device exception are
    // deferred until something calls get() on it.
    return new BleScanner(mainThread, bluetoothUtils, new BleScanFilter(), bluetoothLeScanner,
        threadEnforcer);
  }

  /**
   * Exposes the Bluetooth adapter on the system.
   *
   * @throws IllegalStateException if the device does not support Bluetooth
   */
  @Provides public static BluetoothAdapter provideAdapter(
      BluetoothUtils bluetoothUtils, BluetoothManager bluetoothManager) {
    // Unsupported devices fail here with a clear message instead of handing out whatever the
    // manager returns for the adapter.
    if (!bluetoothUtils.supportsBluetooth()) {
      throw new IllegalStateException("Bluetooth not supported on this device.");
    }
    return bluetoothManager.getAdapter();
  }

  /**
   * Exposes the Bluetooth Scanner on the system.
   */
  @Provides public static BluetoothLeScanner provideBluetoothLeScanner(
      BluetoothAdapter bluetoothAdapter) {
    // The Android call returns null while Bluetooth is turned off, and this provider passes that
    // value on unchanged.
    return bluetoothAdapter.getBluetoothLeScanner();
  }

  @Provides public static BluetoothManager providesBluetoothManager(
      Application application) {
    // getSystemService returns an Object, so the cast is needed; a null result is rejected by this
    // binding's factory.
    return (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
  }

}
