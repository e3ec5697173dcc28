package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Watches the platform's bond state broadcasts and tells its listeners of each device that has
 * become bonded. Listeners decide whether the device is theirs.
 */
public class BleBondingBroadcastReceiver extends BroadcastReceiver {
  public interface BleBondSuccessListener {
    void onBonded(BluetoothDevice bluetoothDevice);
  }

  // Listeners add and remove themselves on the BLE thread while broadcasts arrive on the main one.
  private final Set<BleBondSuccessListener> listeners = new CopyOnWriteArraySet<>();

  public void initialize(Context context) {
    context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
  }

  public void destroy(Context context) {
    context.unregisterReceiver(this);
  }

  public void addBondSuccessListener(BleBondSuccessListener listener) {
    listeners.add(listener);
  }

  public void removeBondSuccessListener(BleBondSuccessListener listener) {
    listeners.remove(listener);
  }

  @Override public void onReceive(Context context, Intent intent) {
    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
    if (device == null || bondState != BluetoothDevice.BOND_BONDED) {
      return;
    }
    for (BleBondSuccessListener listener : listeners) {
      listener.onBonded(device);
    }
  }
}
