/*
 * Runs classic Bluetooth discovery as a WirelessSearcher and feeds found devices into a
 * ReplaySubject that startSearch returns. That subject is also the search flag: non-null means a
 * search is active. The package-private onDeviceFound pushes devices into it. While a search is
 * active, onDiscoveryFinished schedules discovery to start again after RESTART_DELAY, so the scan
 * keeps cycling until stopSearch cancels the pending restart and completes the stream. startSearch
 * and stopSearch must run on the main thread.
 */
package com.squareup.cardreader.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.WirelessSearcher;
import com.squareup.cardreader.ble.RealBleScanResult;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Provider;

import rx.Observable;
import rx.subjects.ReplaySubject;

import shadow.timber.log.Timber;

public class BluetoothDiscoverer implements WirelessSearcher {

  /**
   * Delay before discovery is restarted, passed to mainThread.executeDelayed.
   */
  private static final int RESTART_DELAY = 5000;

  private ReplaySubject<WirelessConnection> bluetoothDeviceReplaySubject;

  private final BluetoothUtils bluetoothUtils;

  private final MainThread mainThread;

  /**
   * One shared restart task, so stopSearch can cancel exactly the runnable that
   * onDiscoveryFinished scheduled.
   */
  private Runnable runnable = new Runnable() {
    @Override public void run() {
      bluetoothAdapterProvider.get().startDiscovery();
    }
  };

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public BluetoothDiscoverer(Provider<BluetoothAdapter> bluetoothAdapterProvider,
      BluetoothUtils bluetoothUtils, MainThread mainThread) {
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.bluetoothUtils = bluetoothUtils;
    this.mainThread = mainThread;
  }

  @Override public void stopSearch() {
    AndroidMainThreadEnforcer.checkMainThread();

    mainThread.cancel(runnable);

    bluetoothAdapterProvider.get().cancelDiscovery();

    if (bluetoothDeviceReplaySubject != null) {
      bluetoothDeviceReplaySubject.onCompleted();
      // Clearing the subject makes isSearching false, so later onDeviceFound or
      // onDiscoveryFinished callbacks are ignored and a new search may start.
      bluetoothDeviceReplaySubject = null;
    }
  }

  @Override public boolean isSearching() {
    return bluetoothDeviceReplaySubject != null;
  }

  @Override public Observable<WirelessConnection> startSearch() {
    AndroidMainThreadEnforcer.checkMainThread();
    if (isSearching()) {
      throw new IllegalStateException("Scan already started.");
    }

    if (!bluetoothUtils.isEnabled()) {
      throw new IllegalStateException("Bluetooth not enabled.");
    }
    if (!bluetoothUtils.supportsBluetooth()) {
      throw new IllegalStateException("Bluetooth not supported.");
    }

    Timber.d("Started Bluetooth Scan");
    bluetoothAdapterProvider.get().startDiscovery();

    // ReplaySubject keeps every device, so a subscriber that arrives later still receives the
    // devices already found.
    bluetoothDeviceReplaySubject = ReplaySubject.create();
    // Each device address is emitted only once per search.
    return bluetoothDeviceReplaySubject.distinct(WirelessConnection::getAddress);
  }

  /**
   * Returns a new empty set when Bluetooth is off or unsupported. Otherwise it keeps only the
   * bonded devices that deviceIsMiuraDevice accepts, each wrapped as a RealBleScanResult.
   */
  public Set<WirelessConnection> getBondedDevices() {
    Set<WirelessConnection> emptySet = new HashSet<>();

    if (!bluetoothUtils.isEnabled()) {
      return emptySet;
    }

    if (!bluetoothUtils.supportsBluetooth()) {
      return emptySet;
    }

    Set<BluetoothDevice> bondedDevices = bluetoothAdapterProvider.get().getBondedDevices();
    Set<WirelessConnection> miuraBondedDevices = new HashSet<>();

    for (BluetoothDevice device : bondedDevices) {
      if (BluetoothDiscoveryBroadcastReceiver.deviceIsMiuraDevice(device)) {
        miuraBondedDevices.add(new RealBleScanResult(device, false));
      }
    }
    return miuraBondedDevices;
  }

  void onDiscoveryStarted() {
    // Ignored.
  }

  void onDiscoveryFinished() {
    if (isSearching()) {
      // Discovery ends on its own, so while a search is active it is restarted after
      // RESTART_DELAY. The restarts stop once stopSearch clears the subject.
      mainThread.executeDelayed(runnable, RESTART_DELAY);
    }
  }

  void onDeviceFound(WirelessConnection device) {
    if (isSearching()) {
      bluetoothDeviceReplaySubject.onNext(device);
    }
  }
}
