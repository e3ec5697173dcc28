/*
 * Builds BleReceiver callbacks for one reader address and keeps at most one live. Each newInstance
 * call destroys the previous receiver before creating a new one bound to the given state machine.
 * destroyViolently marks the factory destroyed and destroys the current receiver, after which
 * newInstance throws.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothGattCallback;

import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.thread.executor.MainThread;

import shadow.timber.log.Timber;

public class BleReceiverFactory {
  private final BleBackendLegacy bleBackend;
  private final BleSender bleSender;
  private final String address;
  private final RealCardReaderListeners cardReaderListeners;
  private final MainThread mainThread;

  /**
   * Still referenced after destroyViolently, but by then that receiver has been destroyed.
   */
  private BleReceiver currentInstance;
  private boolean destroyed;

  public BleReceiverFactory(BleBackendLegacy bleBackend, BleSender bleSender, String address,
      RealCardReaderListeners cardReaderListeners, MainThread mainThread) {
    this.bleBackend = bleBackend;
    this.bleSender = bleSender;
    this.address = address;
    this.cardReaderListeners = cardReaderListeners;
    this.mainThread = mainThread;
  }

  public BluetoothGattCallback newInstance(BleConnectionStateMachine bleConnectionStateMachine) {
    if (destroyed) {
      throw new IllegalStateException("BleReceiverFactory already destroyed!");
    }
    // Destroying the old receiver means any late callbacks on it are dropped instead of reaching
    // the new state machine.
    if (currentInstance != null) {
      currentInstance.destroy();
    }
    currentInstance = new BleReceiver(address, bleConnectionStateMachine, bleBackend, bleSender,
        cardReaderListeners, mainThread);
    return currentInstance;
  }

  public void destroyViolently() {
    Timber.d("Destroying BleReceiverFactory for %s violently", address);

    destroyed = true;
    if (currentInstance != null) {
      currentInstance.destroy();
    }
  }
}
