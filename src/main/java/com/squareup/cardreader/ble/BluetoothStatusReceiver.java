/*
 * Tracks whether the Bluetooth adapter is on by listening for ACTION_STATE_CHANGED broadcasts once
 * initialize has registered it. Each broadcast is logged with the device's BLE and Bluetooth
 * support flags. The state is then reduced to enabled or disabled. A change from the last known
 * state notifies the external listeners. On disable, all Bluetooth readers are destroyed first.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class watches for Bluetooth adapter state changes, logs them and informs its listeners.
 *
 * When Bluetooth goes off (or starts turning off), all Bluetooth readers are destroyed.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class BluetoothStatusReceiver extends BroadcastReceiver {
  private final BluetoothUtils bluetoothUtils;
  private final CardReaderFactory cardReaderFactory;
  private final CardReaderListeners cardReaderListeners;

  private final Set<BluetoothStatusListener> externalListeners;
  // Last known enabled state; initialize seeds it so the first broadcast is compared with the real
  // adapter state.
  private boolean stateEnabled = false;

  public BluetoothStatusReceiver(CardReaderFactory cardReaderFactory,
      CardReaderListeners cardReaderListeners, BluetoothUtils bluetoothUtils) {
    this.cardReaderFactory = cardReaderFactory;
    this.cardReaderListeners = cardReaderListeners;
    externalListeners = new LinkedHashSet<>();
    this.bluetoothUtils = bluetoothUtils;
  }

  public void initialize(Context context) {
    // Read before registering, so a broadcast for the state the adapter is already in is ignored
    // as a repeat.
    stateEnabled = bluetoothUtils.isEnabled();
    context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    logBluetoothState(stateEnabled ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
  }

  public void destroy(Context context) {
    context.unregisterReceiver(this);
  }

  @Override public void onReceive(Context context, Intent intent) {
    // A missing extra yields -1, which is logged as "Unknown" and matches no case, so the state is
    // unchanged.
    int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
    logBluetoothState(status);
    // TURNING_OFF and OFF both mean disabled. TURNING_ON is only logged, so enabling waits for
    // STATE_ON.
    switch (status) {
      case BluetoothAdapter.STATE_OFF:
      case BluetoothAdapter.STATE_TURNING_OFF:
        handleNewState(false);
        break;
      case BluetoothAdapter.STATE_ON:
        handleNewState(true);
        break;
    }
  }

  private void handleNewState(boolean newStateEnabled){
    final boolean oldStateEnabled = stateEnabled;
    // Repeats are ignored. For example, TURNING_OFF followed by OFF destroys readers and notifies
    // listeners only on the first broadcast.
    if (newStateEnabled == oldStateEnabled) {
      return; // already in this state
    }
    stateEnabled = newStateEnabled;
    if (stateEnabled) {
      for (BluetoothStatusListener listener : externalListeners) {
        listener.onBluetoothEnabled();
      }
    } else {
      // Readers are destroyed before listeners hear onBluetoothDisabled.
      cardReaderFactory.destroyAllBluetoothReaders();
      for (BluetoothStatusListener listener : externalListeners) {
        listener.onBluetoothDisabled();
      }
    }
  }

  private void logBluetoothState(int state) {
    String s;
    switch (state) {
      case BluetoothAdapter.STATE_OFF:
        s = "Off";
        break;
      case BluetoothAdapter.STATE_TURNING_ON:
        s = "Turning On";
        break;
      case BluetoothAdapter.STATE_ON:
        s = "On";
        break;
      case BluetoothAdapter.STATE_TURNING_OFF:
        s = "Turning Off";
        break;
      default:
        s = "Unknown";
        break;
    }
    cardReaderListeners.getReaderEventLogger()
        .logBluetoothStatusChanged(s, bluetoothUtils.supportsBle(),
            bluetoothUtils.supportsBluetooth());
  }

  public void addBluetoothStatusListener(BluetoothStatusListener listener) {
    // The set ignores duplicate adds and notifies listeners in the order they were added.
    externalListeners.add(listener);
  }

  public void removeBluetoothStatusListener(BluetoothStatusListener listener) {
    externalListeners.remove(listener);
  }
}
