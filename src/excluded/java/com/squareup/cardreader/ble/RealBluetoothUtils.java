/*
 * Answers Bluetooth capability and state questions by combining the package manager's feature
 * flags with the adapter held by a BluetoothManager. The private supports check guards isEnabled,
 * enable and disable, so they return false instead of touching the adapter when the feature or
 * adapter is absent. Bonded-device counting and unpairing walk the adapter's bonded set by
 * address, and the advertising queries return a nullable Boolean where null means unknown.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;

import androidx.annotation.Nullable;

import com.squareup.cardreader.BluetoothUtils;

import java.util.Set;

import shadow.timber.log.Timber;

import static android.content.pm.PackageManager.FEATURE_BLUETOOTH;
import static android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE;
import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

/**
 * Util methods for Bluetooth support and state.
 */
class RealBluetoothUtils implements BluetoothUtils {
  private final Application application;
  private final BluetoothManager bluetoothManager;

  RealBluetoothUtils(Application application,
      BluetoothManager bluetoothManager) {
    this.application = application;
    this.bluetoothManager = bluetoothManager;
  }

  @Override public boolean supportsBle() {
    return supports(FEATURE_BLUETOOTH_LE);
  }

  @Override public boolean supportsBluetooth() {
    return supports(FEATURE_BLUETOOTH);
  }

  @Override public boolean isEnabled() {
    return supportsBluetooth() && bluetoothManager.getAdapter().isEnabled();
  }

  @Override public boolean enable() {
    return supportsBluetooth() && bluetoothManager.getAdapter().enable();
  }

  @Override public boolean disable() {
    return supportsBluetooth() && bluetoothManager.getAdapter().disable();
  }

  /**
   * Any GATT state above disconnected, such as connecting, counts as connected.
   */
  @Override public boolean isConnectedBle(BluetoothDevice device) {
    int connectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
    return connectionState > BluetoothProfile.STATE_DISCONNECTED;
  }

  /**
   * Subtracts at most one device whose address equals exceptAddress; with three bonded devices and
   * one match the result is 2, and with no adapter it is 0.
   */
  @Override public int bondedDevicesCount(String exceptAddress) {
    BluetoothAdapter adapter = bluetoothManager.getAdapter();
    if (adapter == null) return 0;
    Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
    int bondedCount = bondedDevices.size();
    for (BluetoothDevice device : bondedDevices) {
      String address = device.getAddress();
      if (address.equals(exceptAddress)) {
        bondedCount--;
        break;
      }
    }
    return bondedCount;
  }

  @Override public void unpairDevice(String deviceAddress) {
    if (!isEnabled()) return;
    Set<BluetoothDevice> bondedDevices =
        bluetoothManager.getAdapter().getBondedDevices();
    for (BluetoothDevice device : bondedDevices) {
      String address = device.getAddress();
      if (!address.equals(deviceAddress)) continue;
      try {
        // removeBond is looked up by name on the device's runtime class and invoked reflectively;
        // any failure is logged at debug level and the loop goes on, so every bonded device with a
        // matching address is tried.
        device.getClass().getMethod("removeBond", (Class[]) null).invoke(device, (Object[]) null);
      } catch (Exception e) {
        Timber.d("Warning: Could not unpair device: %s", device);
      }
    }
  }

  @Override
  public @Nullable Boolean isMultipleAdvertisementSupported() {
    // Null stands for unknown: the platform is below Lollipop, or there is no enabled adapter to
    // ask.
    if (SDK_INT < LOLLIPOP) {
      return null;
    }

    BluetoothAdapter adapter = bluetoothManager.getAdapter();
    if (adapter == null || !adapter.isEnabled()) {
      return null;
    }
    return adapter.isMultipleAdvertisementSupported();
  }

  @Override
  public @Nullable Boolean suppliesBleAdvertiser() {
    if (SDK_INT < LOLLIPOP) {
      return null;
    }

    BluetoothAdapter adapter = bluetoothManager.getAdapter();
    if (adapter == null || !adapter.isEnabled()) {
      return null;
    }
    // True only when the enabled adapter hands back a non-null LE advertiser.
    return adapter.getBluetoothLeAdvertiser() != null;
  }

  private boolean supports(String feature) {
    // The manager and adapter are checked before the feature flag, so a device lacking either
    // reports no support.
    return bluetoothManager != null && bluetoothManager.getAdapter() != null &&
        application.getPackageManager().hasSystemFeature(feature);
  }
}
