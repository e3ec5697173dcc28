/*
 * Ties the registration of three Bluetooth broadcast receivers to a Mortar scope. Entering the
 * scope registers each one on the application context, and exiting unregisters each one from that
 * same context.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.content.Context;
import com.squareup.cardreader.bluetooth.BluetoothDiscoveryBroadcastReceiver;
import javax.inject.Inject;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * The Bluetooth broadcast receivers (bonding, discovery, adapter state), registered together for as
 * long as the scope lives.
 */
public class ScopedBluetoothReceivers implements Scoped {
  /**
   * The Application rather than an Activity, so the registrations do not depend on any screen's
   * lifetime and the same object is available for unregistering.
   */
  private final Context context;
  private final BleBondingBroadcastReceiver bleBondingBroadcastReceiver;
  private final BluetoothDiscoveryBroadcastReceiver bluetoothDiscoveryBroadcastReceiver;
  private final BluetoothStatusReceiver bluetoothStatusReceiver;

  @Inject public ScopedBluetoothReceivers(Application context,
      BleBondingBroadcastReceiver bleBondingBroadcastReceiver,
      BluetoothDiscoveryBroadcastReceiver bluetoothDiscoveryBroadcastReceiver,
      BluetoothStatusReceiver bluetoothStatusReceiver) {
    this.context = context;
    this.bleBondingBroadcastReceiver = bleBondingBroadcastReceiver;
    this.bluetoothDiscoveryBroadcastReceiver = bluetoothDiscoveryBroadcastReceiver;
    this.bluetoothStatusReceiver = bluetoothStatusReceiver;
  }

  @Override public void onEnterScope(MortarScope scope) {
    bleBondingBroadcastReceiver.initialize(context);
    bluetoothDiscoveryBroadcastReceiver.initialize(context);
    bluetoothStatusReceiver.initialize(context);
  }

  /**
   * Uses the context stored at construction, since a receiver is unregistered from the context it
   * was registered on. The discovery receiver's destroy calls unregisterReceiver, which throws if
   * onEnterScope never ran.
   */
  @Override public void onExitScope() {
    bleBondingBroadcastReceiver.destroy(context);
    bluetoothDiscoveryBroadcastReceiver.destroy(context);
    bluetoothStatusReceiver.destroy(context);
  }
}
