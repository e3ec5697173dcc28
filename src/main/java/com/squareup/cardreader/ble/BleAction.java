/*
 * Immutable event objects for each step, result or failure of a BLE reader connection, each
 * carrying the data that step produced. The connection state machine receives them through
 * onBleAction, as BleCardReaderGraphInitializer does with InitializeBle and DestroyReader. Every
 * implementation's describe() builds a readable line from its fields, reading characteristic UUIDs
 * and statuses at call time. Actions such as BondedWithReader, PairingTimeout or DestroyReader
 * carry no data; the event is the class itself.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;

/**
 * Enumeration of possible BLE connection related actions
 */
public interface BleAction {

  /**
   * Returns a readable line for logging, built from the action's fields; actions without fields
   * return a fixed string.
   */
  String describe();

  /**
   * The constructor is package-private, so only code in this package can create this action;
   * describe() returns the given description unchanged.
   */
  class ReconnectDueToGattError implements BleAction {

    public final String description;

    ReconnectDueToGattError(String description) {
      this.description = description;
    }

    @Override public String describe() {
      return description;
    }
  }

  /**
   * Reports that notifications are on for a characteristic; describe() reads the UUID from the
   * characteristic each time it is called.
   */
  class NotificationEnabled implements BleAction {

    public final BluetoothGattCharacteristic characteristic;

    public NotificationEnabled(BluetoothGattCharacteristic characteristic) {
      this.characteristic = characteristic;
    }

    @Override public String describe() {
      return "Notifications enabled on " + characteristic.getUuid();
    }
  }

  /**
   * Marks a read result for a characteristic that the receiver did not expect; only the
   * characteristic's UUID is put into the description.
   */
  class ReceivedUnknownCharacteristicRead implements BleAction {
    public final BluetoothGattCharacteristic characteristic;

    public ReceivedUnknownCharacteristicRead(
        BluetoothGattCharacteristic characteristic) {
      this.characteristic = characteristic;
    }

    @Override public String describe() {
      return "Read unknown characteristic: " + characteristic.getUuid();
    }
  }

  /**
   * describe() reports the UUID of the characteristic that owns the descriptor, not of the
   * descriptor itself, through descriptor.getCharacteristic().
   */
  class FailedDescriptorWrite implements BleAction {
    public final BluetoothGattDescriptor descriptor;
    public final int status;

    public FailedDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
      this.descriptor = descriptor;
      this.status = status;
    }

    @Override public String describe() {
      return String.format("Failed writing descriptor on characteristic %s, status %d",
          descriptor.getCharacteristic()
              .getUuid(), status);
    }
  }

  class FailedCharacteristicWrite implements BleAction {
    public final BluetoothGattCharacteristic characteristic;
    public final int status;

    public FailedCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
      this.characteristic = characteristic;
      this.status = status;
    }

    @Override public String describe() {
      return String.format("Failed writing characteristic %s, status %d",
          characteristic.getUuid(), status);
    }
  }

  /**
   * Like FailedCharacteristicWrite but for reads; status is the raw int passed in and is printed
   * unchanged.
   */
  class FailedCharacteristicRead implements BleAction {
    public final BluetoothGattCharacteristic characteristic;
    public final int status;

    public FailedCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
      this.characteristic = characteristic;
      this.status = status;
    }

    @Override public String describe() {
      return String.format("Failed reading characteristic: %s, status %d",
          characteristic.getUuid(), status);
    }
  }

  /**
   * Arrays.toString renders the raw bytes, so a value of {1, 0} describes as "Reader Comms
   * Version: [1, 0]".
   */
  class ReceivedReaderCommsVersion implements BleAction {
    public final byte[] value;

    public ReceivedReaderCommsVersion(byte[] value) {this.value = value;}

    @Override public String describe() {
      return "Reader Comms Version: " + Arrays.toString(value);
    }
  }

  class ReceivedConnectionInterval implements BleAction {
    public final int value;

    public ReceivedConnectionInterval(int value) {this.value = value;}

    @Override public String describe() {
      return "ConnectionInterval: " + value;
    }
  }

  /**
   * Signals a successful bond; it has no fields, so its class alone tells the receiver what
   * happened.
   */
  class BondedWithReader implements BleAction {

    @Override public String describe() {
      return "Bonded";
    }
  }

  /**
   * Counterpart of BondedWithReader for a failed bond attempt; it carries no status.
   */
  class UnableToCreateBond implements BleAction {

    @Override public String describe() {
      return "Bonding Failed";
    }
  }

  class ReceivedBondState implements BleAction {
    public final R12Gatt.BondStatus bondStatus;

    public ReceivedBondState(R12Gatt.BondStatus bondStatus) {this.bondStatus = bondStatus;}

    @Override public String describe() {
      return "Bond Status: " + bondStatus;
    }
  }

  class ReceivedSerialNumber implements BleAction {
    public final String serialNumber;

    public ReceivedSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
    }

    @Override public String describe() {
      return "SerialNumber: " + serialNumber;
    }
  }

  /**
   * Carries the service version read from the reader so the receiver can check it with
   * isCompatible().
   */
  class ServiceCharacteristicVersion implements BleAction {
    public static final int COMPATIBLE_SERVICE_VERSION = 1;

    public final int version;

    public ServiceCharacteristicVersion(int version) {
      this.version = version;
    }

    /**
     * Exact match only: version 1 is compatible, while 0 or 2 are not, so a newer version is
     * treated the same as an older one.
     */
    public boolean isCompatible() {
      return version == COMPATIBLE_SERVICE_VERSION;
    }

    @Override public String describe() {
      return "Service Characteristic Version: " + version;
    }
  }

  /**
   * success and status are stored separately, so a caller can tell a failed discovery apart from
   * its status code.
   */
  class ServicesDiscovered implements BleAction {
    public final boolean success;
    public final int status;

    public ServicesDiscovered(boolean success, int status) {
      this.success = success;
      this.status = status;
    }

    @Override public String describe() {
      return String.format("Services Discovered, success: %b, status: %d", success,
          status);
    }
  }

  class OldServicesCached implements BleAction {

    @Override public String describe() {
      return "Old services were cached";
    }
  }

  class DestroyReader implements BleAction {

    @Override public String describe() {
      return "Destroy";
    }
  }

  class DisconnectedAction implements BleAction {

    public final int status;
    /**
     * isReaderForceUnPair compares against this constant.
     */
    public static final int CONNECTION_TERMINATED_BY_READER = 19;

    public DisconnectedAction(int status) {
      this.status = status;
    }

    /**
     * True only when status equals CONNECTION_TERMINATED_BY_READER; new
     * DisconnectedAction(19).describe() gives "Disconnected, force un-pair: true, status: 19".
     */
    public boolean isReaderForceUnPair() {
      return status == CONNECTION_TERMINATED_BY_READER;
    }

    @Override public String describe() {
      return String.format("Disconnected, force un-pair: %b, status: %d",
          isReaderForceUnPair(), status);
    }
  }

  class ConnectedAction implements BleAction {

    public final int status;

    public ConnectedAction(int status) {this.status = status;}

    @Override public String describe() {
      return String.format("Connected, status: %d", status);
    }
  }

  class PairingTimeout implements BleAction {

    @Override public String describe() {
      return "Pairing Timeout";
    }
  }

  /**
   * Starts a connection using the given connect type; bleConnectType is declared below the
   * constructor but is still assigned there.
   */
  class InitializeBle implements BleAction {

    public InitializeBle(BleConnectType bleConnectType) {
      this.bleConnectType = bleConnectType;
    }

    public final BleConnectType bleConnectType;

    @Override public String describe() {
      return "Initialize BLE as " + bleConnectType;
    }
  }
}
