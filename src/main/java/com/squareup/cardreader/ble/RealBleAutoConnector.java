/*
 * Retries connecting saved BLE readers each time one of its preconditions may have changed.
 * initialize() subscribes to Bluetooth status, library-loading and bonding events and then tries
 * once. Each of those events reruns the same connectSavedReaders() pass, and destroy() drops all
 * three subscriptions.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothAdapter;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.SavedCardReader;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.settings.server.Features;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Connects the saved BLE readers by themselves: when the scope starts, when Bluetooth turns on,
 * when the native libraries have loaded and when a reader has bonded. A reader whose context
 * already stands, and a saved Bluetooth Classic reader, is left alone.
 */
@Singleton
public class RealBleAutoConnector implements BleAutoConnector, BluetoothStatusListener,
    LibraryLoader.LibraryLoaderListener, BleBondingBroadcastReceiver.BleBondSuccessListener {
  private final BleBondingBroadcastReceiver bleBondingBroadcastReceiver;
  private final BluetoothUtils bluetoothUtils;
  private final BluetoothStatusReceiver bluetoothStatusReceiver;
  /**
   * Serves two roles: its address check keeps a reader it already knows from being started again,
   * and forBleAutoConnect begins the connection for the remaining readers.
   */
  private final CardReaderFactory cardReaderFactory;
  private final LibraryLoader libraryLoader;
  private final StoredCardReaders storedCardReaders;

  @Inject RealBleAutoConnector(BleEventLogFilter bleEventLogFilter,
      BluetoothAdapter bluetoothAdapter, BleBondingBroadcastReceiver bleBondingBroadcastReceiver,
      BluetoothUtils bluetoothUtils, BluetoothStatusReceiver bluetoothStatusReceiver,
      CardReaderFactory cardReaderFactory, CardReaderListeners cardReaderListeners,
      CardReaderOracle cardReaderOracle, Features features, LibraryLoader libraryLoader,
      StoredCardReaders storedCardReaders) {
    this.bleBondingBroadcastReceiver = bleBondingBroadcastReceiver;
    this.bluetoothUtils = bluetoothUtils;
    this.bluetoothStatusReceiver = bluetoothStatusReceiver;
    this.cardReaderFactory = cardReaderFactory;
    this.libraryLoader = libraryLoader;
    this.storedCardReaders = storedCardReaders;
  }

  @Override public void initialize() {
    bluetoothStatusReceiver.addBluetoothStatusListener(this);
    libraryLoader.addLibraryLoadedListener(this);
    bleBondingBroadcastReceiver.addBondSuccessListener(this);
    // Listeners are registered before this first attempt. If the libraries or Bluetooth are not
    // ready yet, the attempt returns quietly, and a later onLibrariesLoaded or onBluetoothEnabled
    // call retries.
    connectSavedReaders();
  }

  @Override public void destroy() {
    bluetoothStatusReceiver.removeBluetoothStatusListener(this);
    libraryLoader.removeLibraryLoadedListener(this);
    bleBondingBroadcastReceiver.removeBondSuccessListener(this);
  }

  @Override public void onBluetoothEnabled() {
    connectSavedReaders();
  }

  @Override public void onBluetoothDisabled() {
    // The status receiver has already torn down the Bluetooth readers.
  }

  @Override public void onLibrariesLoaded() {
    connectSavedReaders();
  }

  @Override public void onLibrariesFailedToLoad(String errorMessage) {
  }

  @Override public void onBonded(android.bluetooth.BluetoothDevice bluetoothDevice) {
    // The bonded device itself is not inspected. The whole saved list is walked again, and any
    // reader already known to the factory is skipped.
    connectSavedReaders();
  }

  private void connectSavedReaders() {
    // All three conditions must hold. For example, with libraries loaded and BLE supported but
    // Bluetooth off, this returns at once, and onBluetoothEnabled retries later.
    if (!libraryLoader.isLoaded() || !bluetoothUtils.supportsBle() || !bluetoothUtils.isEnabled()) {
      return;
    }
    for (SavedCardReader reader : storedCardReaders.getSavedCardReaders().values()) {
      // Example: saved readers A (classic), B (BLE, already in the factory) and C (BLE, not yet in
      // it) lead to exactly one forBleAutoConnect call, for C.
      if (reader.isBluetoothClassic || cardReaderFactory.hasCardReaderWithAddress(reader.macAddress)) {
        continue;
      }
      cardReaderFactory.forBleAutoConnect(
          WirelessConnection.forBluetoothDevice(bluetoothUtils.getDevice(reader.macAddress)));
    }
  }
}
