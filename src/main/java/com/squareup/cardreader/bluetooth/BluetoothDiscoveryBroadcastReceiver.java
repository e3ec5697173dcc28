/*
 * Narrows classic discovery broadcasts to three actions and forwards them to one
 * BluetoothDiscoverer. Only found devices whose name marks them as Miura readers are passed on,
 * wrapped as scan results that are not looking to pair.
 */
package com.squareup.cardreader.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.squareup.cardreader.ble.RealBleScanResult;

/**
 * Hands the platform's classic Bluetooth discovery broadcasts to the {@link BluetoothDiscoverer}:
 * discovery started and finished, and each Miura reader found.
 */
public class BluetoothDiscoveryBroadcastReceiver extends BroadcastReceiver {
  // Miura readers advertise their model name first, e.g. "Miura 123". A guess: the tree doesn't say.
  private static final String MIURA_NAME_PREFIX = "Miura";

  private final BluetoothDiscoverer bluetoothDiscoverer;

  public BluetoothDiscoveryBroadcastReceiver(BluetoothDiscoverer bluetoothDiscoverer) {
    this.bluetoothDiscoverer = bluetoothDiscoverer;
  }

  /**
   * A device whose name is not yet known (null) counts as not Miura, so it is dropped even if it
   * is one.
   */
  public static boolean deviceIsMiuraDevice(BluetoothDevice device) {
    String name = device.getName();
    return name != null && name.startsWith(MIURA_NAME_PREFIX);
  }

  public void initialize(Context context) {
    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    context.registerReceiver(this, filter);
  }

  public void destroy(Context context) {
    // Must follow initialize on the same context, because the platform throws
    // IllegalArgumentException for a receiver that is not registered.
    context.unregisterReceiver(this);
  }

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
      bluetoothDiscoverer.onDiscoveryStarted();
    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
      bluetoothDiscoverer.onDiscoveryFinished();
    } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
      // A null device is skipped before its name is read.
      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      if (device != null && deviceIsMiuraDevice(device)) {
        // These results come from classic discovery, so isLookingToPair is always false for them,
        // whatever the device's bond state.
        bluetoothDiscoverer.onDeviceFound(new RealBleScanResult(device, false));
      }
    }
  }
}
