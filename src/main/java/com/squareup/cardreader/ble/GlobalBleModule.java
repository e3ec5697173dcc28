/*
 * Dagger bindings for card-reader Bluetooth and BLE objects. The outer module builds the status
 * and bonding receivers, the scan filter, the scanner, the classic discoverer and the BLE thread
 * objects. The Handler, the Thread, the CoroutineDispatcher and the ThreadEnforcer all derive from
 * one HandlerThread. The nested Prod module adds bindings that use real system services. Its
 * static helpers can also build those objects without Dagger.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.squareup.blescan.BluetoothModule;
import com.squareup.blescan.RealBluetoothUtils;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.WirelessSearcher;
import com.squareup.cardreader.bluetooth.BluetoothDiscoverer;
import com.squareup.cardreader.bluetooth.BluetoothDiscoveryBroadcastReceiver;
import com.squareup.logging.BluetoothDevicesCountInitializer;
import com.squareup.logging.RealBluetoothDevicesCountInitializer;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import dagger.Provides;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * Provides the BLE and Bluetooth dependencies for card readers.
 */
@dagger.Module(includes = BluetoothModule.class)
public class GlobalBleModule {

  /**
   * Prod bindings pick a system scanner from BLE support and API level, and expose
   * BluetoothDiscoverer as the WirelessSearcher.
   */
  @dagger.Module(includes = BluetoothModule.Prod.class)
  public static class Prod {
    @Provides SystemBleScanner provideSystemBleScanner(BluetoothUtils bluetoothUtils,
        Provider<BluetoothAdapter> bluetoothAdapterProvider,
        Provider<BluetoothLeScanner> bluetoothLeScannerProvider,
        Provider<BleScanner> bleScannerProvider, BleScanFilter bleScanFilter,
        MainThread mainThread) {
      return getRealSystemBleScanner(bluetoothUtils, bluetoothAdapterProvider,
          bluetoothLeScannerProvider, bleScannerProvider, bleScanFilter, mainThread);
    }

    @Provides BluetoothDevicesCountInitializer provideBluetoothDevicesCountInitializer(
        Application application, RealCardReaderListeners cardReaderListeners,
        Provider<BluetoothAdapter> bluetoothAdapterProvider, BluetoothUtils bluetoothUtils) {
      return getRealBluetoothDevicesCountInitializer(application, cardReaderListeners,
          bluetoothAdapterProvider, bluetoothUtils);
    }

    @Provides WirelessSearcher provideWirelessSearcher(BluetoothDiscoverer bluetoothDiscoverer) {
      // The discoverer object itself is returned under the WirelessSearcher type.
      return bluetoothDiscoverer;
    }
  }

  @Provides BluetoothStatusReceiver provideBluetoothStatusReceiver(CardReaderFactory cardReaderFactory,
      CardReaderListeners cardReaderListeners, BluetoothUtils bluetoothUtils) {
    return new BluetoothStatusReceiver(cardReaderFactory, cardReaderListeners, bluetoothUtils);
  }

  @Provides BleBondingBroadcastReceiver provideBleBondingBroadcastReceiver() {
    return new BleBondingBroadcastReceiver();
  }

  @Provides BleScanFilter provideBleScanFilter() {
    return new BleScanFilter();
  }

  @Provides BleScanner provideBleScanner(BluetoothUtils bluetoothUtils, MainThread mainThread,
      SystemBleScanner systemBleScanner, BleScanFilter bleScanFilter) {
    return new BleScanner(mainThread, bluetoothUtils, systemBleScanner, bleScanFilter);
  }

  @Provides BluetoothDiscoverer provideBluetoothDiscoverer(
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      BluetoothUtils bluetoothUtils, MainThread mainThread) {
    return new BluetoothDiscoverer(bluetoothAdapterProvider, bluetoothUtils, mainThread);
  }

  @Provides BluetoothDiscoveryBroadcastReceiver provideBluetoothDiscoveryBroadcastReceiver(
      BluetoothDiscoverer bluetoothDiscoverer) {
    return new BluetoothDiscoveryBroadcastReceiver(bluetoothDiscoverer);
  }

  /**
   * The BLE event handler runs events for all BLE operations on its own dedicated thread.
   */
  @Provides Handler provideBleExecutor() {
    // Each invocation of this method creates and starts a new thread named "Sq-BLE"; starting it
    // is required before getLooper returns its looper.
    HandlerThread thread = new HandlerThread("Sq-BLE", -1);
    thread.start();
    return new Handler(thread.getLooper());
  }

  @Provides static Thread provideBleThread(Handler handler) {
    // Returns the HandlerThread behind the handler, so BLE thread checks compare against the
    // thread that runs BLE events.
    return handler.getLooper().getThread();
  }

  /**
   * The coroutine dispatcher used to run BLE operations, which is backed by
   * the thread from {@link #provideBleExecutor}.
   */
  @Provides static CoroutineDispatcher provideBleDispatcher(Handler bleExecutor) {
    // Coroutines on this dispatcher are posted to the same handler, so they share the BLE thread
    // with handler-posted work.
    return HandlerDispatcherKt.from(bleExecutor);
  }

  @Provides static ThreadEnforcer provideBleThreadEnforcer(Provider<Thread> bleThread) {
    // The thread is fetched through the Provider when the lambda is invoked, not when the enforcer
    // is built.
    return ThreadEnforcer.Companion.invoke(bleThread::get);
  }

  public static BluetoothUtils getRealBluetoothUtils(Application application) {
    // The BLUETOOTH_SERVICE system service is cast to BluetoothManager for the real utils.
    return new RealBluetoothUtils(application,
        (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE));
  }

  /**
   * The BleScanner comes through a Provider because provideBleScanner itself needs a
   * SystemBleScanner; Dagger can build that cycle only through a Provider.
   */
  public static SystemBleScanner getRealSystemBleScanner(BluetoothUtils bluetoothUtils,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<BluetoothLeScanner> bluetoothLeScannerProvider,
      Provider<BleScanner> bleScannerProvider, BleScanFilter bleScanFilter, MainThread mainThread) {
    // Without BLE support, a no-op scanner is returned and no system scanner is built.
    if (!bluetoothUtils.supportsBle()) {
      return SystemBleScanner.NO_OP;
    }
    // On Lollipop and later the BluetoothLeScanner API is used; earlier versions use the adapter
    // plus the main thread.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new SystemBleScannerLollipop(bluetoothLeScannerProvider, bleScannerProvider,
          bleScanFilter);
    } else {
      return new SystemBleScannerKitKat(bluetoothAdapterProvider, bleScannerProvider, bleScanFilter,
          mainThread);
    }
  }

  public static BluetoothDevicesCountInitializer getRealBluetoothDevicesCountInitializer(
      Application application, RealCardReaderListeners cardReaderListeners,
      Provider<BluetoothAdapter> bluetoothAdapterProvider, BluetoothUtils bluetoothUtils) {
    // Reuses the same BLUETOOTH_SERVICE lookup and cast as getRealBluetoothUtils.
    return new RealBluetoothDevicesCountInitializer(application,
        (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE),
        cardReaderListeners, bluetoothAdapterProvider, bluetoothUtils);
  }
}
