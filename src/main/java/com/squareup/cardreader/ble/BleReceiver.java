/*
 * Turns Android GATT callbacks for one reader into BleAction values for a connection state
 * machine, or into direct calls on the backend for ack vectors, MTU values and incoming data. Most
 * callbacks follow the same order: log a mismatch between the callback's device and the expected
 * address, return early if the receiver was destroyed, dispatch the result, then call
 * bleSender.onActionCompleted. After destroy, the state machine, backend and sender references are
 * cleared. Callbacks that check the flag then ignore events, but onMtuChanged and onReadRemoteRssi
 * do not check it.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.squareup.cardreader.ReaderEventLogger.GattConnectionEvent;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.ble.R12Gatt.BondStatus;
import com.squareup.dipper.events.BleDevice;
import com.squareup.dipper.events.DipperEvent.RssiReceived;
import com.squareup.thread.executor.MainThread;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import shadow.timber.log.Timber;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;
import static com.squareup.cardreader.ReaderEventLogger.GattConnectionEvent.of;
import static com.squareup.cardreader.ble.GattConnectionEventName.CHARACTERISTIC_CHANGED;
import static com.squareup.cardreader.ble.GattConnectionEventName.CHARACTERISTIC_READ;
import static com.squareup.cardreader.ble.GattConnectionEventName.CHARACTERISTIC_UNKNOWN;
import static com.squareup.cardreader.ble.GattConnectionEventName.CHARACTERISTIC_WRITE;
import static com.squareup.cardreader.ble.GattConnectionEventName.CONNECTION_STATE_CHANGED;
import static com.squareup.cardreader.ble.GattConnectionEventName.DESCRIPTOR_WRITE;
import static com.squareup.cardreader.ble.GattConnectionEventName.MTU_CHANGED;
import static com.squareup.cardreader.ble.GattConnectionEventName.SERVICES_DISCOVERED;
import static com.squareup.cardreader.ble.GattConnectionEventName.SERVICE_DISCOVERY_FAILED_CACHED;
import static com.squareup.cardreader.ble.GattConnectionEventName.SERVICE_MISSING_CHARACTERISTIC;
import static com.squareup.cardreader.ble.GattConnectionEventName.WRONG_DEVICE_IN_GATT_CALLBACK;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_BOND_STATUS;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_COMMS_VERSION;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_READ_ACK_VECTOR;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_READ_CONN_INTERVAL;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_READ_MTU;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_SERVICE_VERSION;

/**
 * This receives bluetooth events and forwards them to the {@link #bleConnectionStateMachine}.
 */
public class BleReceiver extends BluetoothGattCallback {
  private final String address;
  private final RealCardReaderListeners cardReaderListeners;
  private final MainThread mainThread;

  /**
   * These three references are not final because destroy sets them to null. Any code that
   * dereferences bleSender or bleBackend must run only after the destroyed check.
   */
  private BleConnectionStateMachine bleConnectionStateMachine;
  private BleBackendLegacy bleBackend;
  private BleSender bleSender;
  /**
   * Set once by destroy and never reset. Every callback that uses bleSender or bleBackend checks
   * it first.
   */
  private boolean destroyed;

  public BleReceiver(String address, BleConnectionStateMachine bleConnectionStateMachine,
      BleBackendLegacy bleBackend, BleSender bleSender, RealCardReaderListeners cardReaderListeners,
      MainThread mainThread) {
    this.address = address;
    this.bleConnectionStateMachine = bleConnectionStateMachine;
    this.bleBackend = bleBackend;
    this.bleSender = bleSender;
    this.cardReaderListeners = cardReaderListeners;
    this.destroyed = false;
    this.mainThread = mainThread;
  }

  /**
   * After this runs, onBleAction becomes a no-op. Callbacks that check the flag return before they
   * reach the now-null sender or backend.
   */
  public void destroy() {
    destroyed = true;

    bleConnectionStateMachine = null;
    bleBackend = null;
    bleSender = null;
  }

  @Override public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    // The address check runs before the destroyed check, so mismatches are logged even for a
    // destroyed receiver. cardReaderListeners is never cleared, so this call still works.
    logIfWrongReader(gatt, "onConnectionStateChange");

    GattConnectionEvent.Builder logBuilder = new GattConnectionEvent.Builder(CONNECTION_STATE_CHANGED)
        .newState(newState)
        .status(status);

    // Unlike the other callbacks, the destroyed case here still logs the connection event, flagged
    // with bleReceiverAlreadyDestroyed.
    if (destroyed) {
      Timber.d("Received onConnectionStateChange on destroyed BleReceiver!");
      logBuilder.bleReceiverAlreadyDestroyed(true);
      cardReaderListeners.getReaderEventLogger().logGattConnectionEvent(logBuilder.build());
      return;
    }

    switch (newState) {
      case BluetoothProfile.STATE_CONNECTED:
        Timber.d("Callback: Connection state connected");
        onBleAction(new BleAction.ConnectedAction(status));
        bleSender.onActionCompleted();
        break;
      case BluetoothProfile.STATE_DISCONNECTED:
        Timber.d("Callback: Connection state disconnected");
        onBleAction(new BleAction.DisconnectedAction(status));
        bleSender.onActionCompleted();
        break;
      // Intermediate states such as connecting or disconnecting end up here. A non-success status
      // is reported as a ConnectedAction carrying that failure status. A success status is only
      // logged, and the sender is not told the action completed.
      default:
        if (status != BluetoothGatt.GATT_SUCCESS) {
          onBleAction(new BleAction.ConnectedAction(status));
          bleSender.onActionCompleted();
        } else {
          Timber.d("Callback: ignoring connection state of (dis)/connecting");
        }
        break;
    }

    // Reached on every non-destroyed path, so each state change is logged once, after it has been
    // dispatched.
    cardReaderListeners.getReaderEventLogger().logGattConnectionEvent(logBuilder.build());
  }

  @Override public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    logIfWrongReader(gatt, "onServicesDiscovered");

    if (destroyed) {
      Timber.d("Received onServicesDiscovered on destroyed BleReceiver!");
      return;
    }

    // A successful discovery is checked in this order: LCR service, each LCR characteristic,
    // device information service, serial number characteristic. The first thing missing is
    // reported and the method returns.
    if (status == BluetoothGatt.GATT_SUCCESS) {
      BluetoothGattService lcrService = gatt.getService(R12Gatt.UUID_LCR_SERVICE);
      // A missing service is reported as ServicesDiscovered(false, status). In this branch, status
      // is GATT_SUCCESS.
      if (lcrService == null) {
        cardReaderListeners.getReaderEventLogger()
            .logGattConnectionEvent(of(SERVICE_DISCOVERY_FAILED_CACHED));
        onBleAction(new BleAction.ServicesDiscovered(false, status));
        bleSender.onActionCompleted();
        return;
      }
      for (UUID lcrCharacteristic : R12Gatt.LCR_CHARACTERISTICS) {
        BluetoothGattCharacteristic characteristic = lcrService.getCharacteristic(lcrCharacteristic);
        // A missing characteristic produces a different action, OldServicesCached, rather than a
        // failed ServicesDiscovered.
        if (characteristic == null) {
          cardReaderListeners.getReaderEventLogger()
              .logGattConnectionEvent(
                  of(SERVICE_MISSING_CHARACTERISTIC, R12Gatt.UUID_LCR_SERVICE,
                      lcrCharacteristic));
          onBleAction(new BleAction.OldServicesCached());
          bleSender.onActionCompleted();
          return;
        }
      }

      BluetoothGattService deviceInfoService =
          gatt.getService(R12Gatt.UUID_DEVICE_INFORMATION_SERVICE);
      if (deviceInfoService == null) {
        cardReaderListeners.getReaderEventLogger()
            .logGattConnectionEvent(of(SERVICE_DISCOVERY_FAILED_CACHED));
        onBleAction(new BleAction.ServicesDiscovered(false, status));
        bleSender.onActionCompleted();
        return;
      } else //noinspection ConstantConditions
        if (deviceInfoService.getCharacteristic(R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER)
            == null) {
          cardReaderListeners.getReaderEventLogger()
              .logGattConnectionEvent(
                  of(SERVICE_MISSING_CHARACTERISTIC, R12Gatt.UUID_DEVICE_INFORMATION_SERVICE,
                      R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER));
          onBleAction(new BleAction.OldServicesCached());
          bleSender.onActionCompleted();
          return;
        }

      Timber.d("Callback: discovered services successful");
      // Reached only when both services and all required characteristics were found.
      onBleAction(new BleAction.ServicesDiscovered(true, status));
      bleSender.onActionCompleted();
    } else {
      // A non-success discovery status is logged along with the status value and reported as a
      // failed discovery.
      cardReaderListeners.getReaderEventLogger()
          .logGattConnectionEvent(of(SERVICES_DISCOVERED, status));
      onBleAction(new BleAction.ServicesDiscovered(false, status));
      bleSender.onActionCompleted();
    }
  }

  @Override
  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
      int status) {
    logIfWrongReader(gatt, "onCharacteristicRead");

    if (destroyed) {
      Timber.d("Received onCharacteristicRead on destroyed BleReceiver!");
      return;
    }

    // A failed read is reported the same way for every characteristic, before the UUID is even
    // looked at.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      cardReaderListeners.getReaderEventLogger()
          .logGattConnectionEvent(of(CHARACTERISTIC_READ, characteristic, status));
      onBleAction(new BleAction.FailedCharacteristicRead(characteristic, status));
      bleSender.onActionCompleted();
      return;
    }

    if (characteristic.getUuid().equals(UUID_CHARACTERISTIC_READ_ACK_VECTOR)) {
      // getIntValue reads an unsigned little-endian 16-bit value at offset 0. For example, bytes
      // {0x05, 0x01} give 261. It returns null when the value is shorter than two bytes. The ack
      // vector goes straight to the backend and bypasses the state machine.
      Integer ackVector = characteristic.getIntValue(FORMAT_UINT16, 0);
      Timber.d("Read ackVector: %d", ackVector);
      bleBackend.onAckVectorReceived(ackVector);
      bleSender.onActionCompleted();
    } else if (characteristic.getUuid().equals(UUID_CHARACTERISTIC_SERVICE_VERSION)) {
      Integer serviceVersion = characteristic.getIntValue(FORMAT_UINT8, 0);
      Timber.d("Read service version: %d", serviceVersion);
      onBleAction(new BleAction.ServiceCharacteristicVersion(serviceVersion));
      bleSender.onActionCompleted();

    } else if (characteristic.getUuid().equals(UUID_CHARACTERISTIC_BOND_STATUS)) {
      // The unsigned byte is used as an ordinal into BondStatus.values().
      Integer bondStatusInt = characteristic.getIntValue(FORMAT_UINT8, 0);
      Timber.d("Read bondState: %d", bondStatusInt);
      BondStatus[] bondStatuses = BondStatus.values();
      // A missing value, or an ordinal equal to or above the number of BondStatus constants, is
      // treated as a failed read with GATT_FAILURE instead of throwing an index error.
      if (bondStatusInt == null || bondStatusInt < 0 || bondStatusInt >= bondStatuses.length) {
        cardReaderListeners.getReaderEventLogger()
            .logGattConnectionEvent(
                of(CHARACTERISTIC_READ, characteristic, BluetoothGatt.GATT_FAILURE));
        onBleAction(
            new BleAction.FailedCharacteristicRead(characteristic, BluetoothGatt.GATT_FAILURE));
        bleSender.onActionCompleted();
        return;
      }
      BondStatus bondStatus = bondStatuses[bondStatusInt];
      onBleAction(new BleAction.ReceivedBondState(bondStatus));
      bleSender.onActionCompleted();
    } else if (characteristic.getUuid().equals(UUID_CHARACTERISTIC_COMMS_VERSION)) {
      // The raw bytes are forwarded unparsed. Interpreting them is left to the state machine.
      byte[] response = characteristic.getValue();
      Timber.d("Read comms_version: %s", Arrays.toString(response));

      onBleAction(new BleAction.ReceivedReaderCommsVersion(response));
      bleSender.onActionCompleted();
    } else if (characteristic.getUuid().equals(UUID_CHARACTERISTIC_READ_MTU)) {
      // The MTU is read as a single unsigned byte, so it ranges from 0 to 255, and it is handed
      // directly to the backend.
      Integer mtu = characteristic.getIntValue(FORMAT_UINT8, 0);
      Timber.d("Read mtuSize: %d", mtu);
      bleBackend.onMtuReceived(mtu);
      bleSender.onActionCompleted();
    } else if (characteristic.getUuid().equals(UUID_CHARACTERISTIC_READ_CONN_INTERVAL)) {
      Integer connectionInterval = characteristic.getIntValue(FORMAT_UINT16, 0);
      Timber.d("Read connectionInterval: %d", connectionInterval);
      onBleAction(new BleAction.ReceivedConnectionInterval(connectionInterval));
      bleSender.onActionCompleted();
    } else if (characteristic.getUuid().equals(UUID_CHARACTERISTIC_SERIAL_NUMBER)) {
      // Decodes the whole characteristic value, starting at offset 0, as a string.
      String serialNumber = characteristic.getStringValue(0);
      Timber.d("Read serial number: %s", serialNumber);
      onBleAction(new BleAction.ReceivedSerialNumber(serialNumber));
      bleSender.onActionCompleted();
    } else {
      // if status == GATT_SUCCESS, we consider this to be unknown instead of failure.
      cardReaderListeners.getReaderEventLogger()
          .logGattConnectionEvent(of(CHARACTERISTIC_UNKNOWN, characteristic, status));
      // A successful read of an unrecognised UUID is logged as unknown rather than as a failure,
      // and it still completes the sender action.
      onBleAction(new BleAction.ReceivedUnknownCharacteristicRead(characteristic));
      bleSender.onActionCompleted();
    }
  }

  /**
   * Notifications never call bleSender.onActionCompleted, unlike the read, write and discovery
   * callbacks.
   */
  @Override
  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    logIfWrongReader(gatt, "onCharacteristicChanged");

    if (destroyed) {
      Timber.d("Received onCharacteristicChanged on destroyed BleReceiver!");
      return;
    }

    if (characteristic.getUuid().equals(R12Gatt.UUID_CHARACTERISTIC_READ_DATA)) {
      byte[] data = characteristic.getValue();
      // Incoming data bytes go directly to the backend, without passing through the state machine.
      bleBackend.onDataReceived(data);
    } else if (characteristic.getUuid().equals(R12Gatt.UUID_CHARACTERISTIC_READ_MTU)) {
      /*
        This notification tells the client that it can send a bigger write than the current MTU
        size. 'No notification' means the same MTU, but if a notification does happen then we
        respect the MTU given.
      */
      Integer maxPacketSize = characteristic.getIntValue(FORMAT_UINT8, 0);
      // Only MTU notifications are logged. Data notifications are not.
      cardReaderListeners.getReaderEventLogger()
          .logGattConnectionEvent(
              new GattConnectionEvent.Builder(CHARACTERISTIC_CHANGED)
                  .mtu(maxPacketSize)
                  .build());
      bleBackend.onMtuReceived(maxPacketSize);
    } else {
      // Any notification other than data or MTU throws instead of being ignored.
      throw new IllegalStateException(
          "WTF: unexpected notification on characteristic: " + characteristic.getUuid());
    }
  }

  @Override
  public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
      int status) {
    logIfWrongReader(gatt, "onDescriptorWrite");

    if (destroyed) {
      Timber.d("Received onDescriptorWrite on destroyed BleReceiver!");
      return;
    }

    // Both outcomes complete the sender action. A success is reported as NotificationEnabled for
    // the descriptor's characteristic.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      cardReaderListeners.getReaderEventLogger()
          .logGattConnectionEvent(of(DESCRIPTOR_WRITE, descriptor, status));
      onBleAction(new BleAction.FailedDescriptorWrite(descriptor, status));
    } else {
      Timber.d("Callback: wrote GATT Descriptor success");
      onBleAction(new BleAction.NotificationEnabled(descriptor.getCharacteristic()));
    }
    bleSender.onActionCompleted();
  }

  @Override public void onCharacteristicWrite(BluetoothGatt gatt,
      BluetoothGattCharacteristic characteristic, int status) {
    logIfWrongReader(gatt, "onCharacteristicWrite");

    if (destroyed) {
      Timber.d("Received onCharacteristicWrite on destroyed BleReceiver!");
      return;
    }

    // A successful write produces no BleAction and is only logged. Only failures reach the state
    // machine.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      cardReaderListeners.getReaderEventLogger()
          .logGattConnectionEvent(of(CHARACTERISTIC_WRITE, characteristic, status));
      onBleAction(new BleAction.FailedCharacteristicWrite(characteristic, status));
    } else {
      Timber.d("Callback: successfully wrote GATT Characteristic %s", characteristic.getUuid());
    }
    bleSender.onActionCompleted();
  }

  @Override
  public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    logIfWrongReader(gatt, "onMtuChanged");

    // The negotiated ATT MTU is only logged, and there is no destroyed check. The backend's MTU
    // comes only from reads and notifications of the READ_MTU characteristic.
    cardReaderListeners.getReaderEventLogger()
        .logGattConnectionEvent(new GattConnectionEvent.Builder(MTU_CHANGED).mtu(mtu).status(status)
            .build());
  }

  /**
   * Reliable writes are treated as never expected, so this throws.
   */
  @Override public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    throw new IllegalStateException("WTF: onReliableWriteCompleted?");
  }

  /**
   * Descriptor reads are treated as never expected, so this throws.
   */
  @Override public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
      int status) {
    throw new IllegalStateException("WTF: onDescriptorRead?");
  }

  /**
   * There is no destroyed check or address check here. The BleDevice uses the stored address
   * together with the device name from the GATT object.
   */
  @Override public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    if (status != BluetoothGatt.GATT_SUCCESS) {
      Timber.d("Failed to read RSSI for reader %s. Status: %d", address, status);
    } else {
      BluetoothDevice device = gatt.getDevice();
      BleDevice bleDevice = new BleDevice(device.getName(), address);
      RssiReceived rssiReceived = new RssiReceived(bleDevice, rssi);
      // The event is published from the main thread through mainThread.execute, not on the thread
      // that delivered the callback.
      mainThread.execute(() -> cardReaderListeners.publishDipperEvent(rssiReceived));
    }
  }

  boolean isDestroyed() {
    return destroyed;
  }

  private void onBleAction(BleAction action) {
    // The field is read once into a local, so the null check and the call use the same reference
    // even if destroy clears the field in between.
    BleConnectionStateMachine bcsm = bleConnectionStateMachine;
    if (bcsm != null) {
      bcsm.onBleAction(action);
    }
  }

  /**
   * Only logs a mismatch and never stops the caller from processing the callback.
   */
  private void logIfWrongReader(BluetoothGatt gatt, String name) {
    BluetoothDevice device = gatt.getDevice();
    if (device == null) {
      Timber.d("device is null!");
      return;
    }

    // Objects.equals also treats two null addresses as equal, so a null stored address combined
    // with a null device address is not logged.
    if (!Objects.equals(address, device.getAddress())) {
      cardReaderListeners.getReaderEventLogger()
          .logGattConnectionEvent(new GattConnectionEvent.Builder(
              WRONG_DEVICE_IN_GATT_CALLBACK).callbackName(name).build());
    }
  }
}
