/*
 * Holds the GATT identifiers and command codes used to talk to the reader over Bluetooth LE. These
 * are the service and characteristic UUIDs, grouped into one array per service, plus enums for
 * bond status and connection-control commands. It keeps no state and has no behavior beyond these
 * constants and the one-byte encoding of commands.
 */
package com.squareup.cardreader.ble;

import java.util.UUID;

public class R12Gatt {
  public enum BondStatus {
    NOT_BONDED,
    BONDING_FAILED,
    BONDED_TO_CONNECTED_PEER,
    BONDED_TO_OTHER_PEER
  }

  /**
   * Each command is encoded by its position, so the declared order is the value sent. Inserting,
   * removing or reordering constants changes what every later command sends.
   */
  enum ConnectionControlCommands {
    FORGET_BOND,
    INITIATE_BONDING,
    EXCHANGE_MTU,
    UPDATE_CONN_PARAMS,
    SEND_SLAVE_SECURITY_REQ,
    DISCONNECT,
    INDICATE_SERVICE_CHANGE,
    RESET_TRANSPORT;

    public byte[] value() {
      // Wraps the ordinal in a single byte, e.g. FORGET_BOND becomes {0} and RESET_TRANSPORT
      // becomes {7}.
      return new byte[] { (byte) ordinal() };
    }
  }

  public static final int R12_AVAILABLE_TO_BOND_OFFSET = 0;

  public static final int SQUARE_BLE_KEY = 0x827e;

  public static final UUID UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR =
      UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
  public static final UUID UUID_LCR_SERVICE = UUID.fromString("1581ee61-0815-4b7c-b117-bed8758fee7c");
  public static final UUID UUID_DEVICE_INFORMATION_SERVICE =
      UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

  public static final UUID UUID_CHARACTERISTIC_BOND_STATUS =
      UUID.fromString("eee76878-4864-47ab-b5d7-3d6791a5725b");
  public static final UUID UUID_CHARACTERISTIC_CONNECTION_CONTROL =
      UUID.fromString("e0c56d1c-be88-4ada-ae89-42feb563f4e9");
  public static final UUID UUID_CHARACTERISTIC_SERVICE_VERSION =
      UUID.fromString("e0ab0dd2-88bf-11e5-a9da-24a074e98014");
  public static final UUID UUID_CHARACTERISTIC_WRITE_DATA =
      UUID.fromString("928a1007-c7b4-431e-b240-490bc916bdc5");
  public static final UUID UUID_CHARACTERISTIC_READ_ACK_VECTOR =
      UUID.fromString("0d9ad298-29ad-493b-b2cd-09a96c3ef209");
  public static final UUID UUID_CHARACTERISTIC_READ_DATA =
      UUID.fromString("59b935ad-c2d4-465c-9683-9cbb9c5181cb");
  public static final UUID UUID_CHARACTERISTIC_READ_CONN_INTERVAL =
      UUID.fromString("fb973fb2-e496-4954-8fdc-cc49455a5ca7");
  public static final UUID UUID_CHARACTERISTIC_READ_MTU =
      UUID.fromString("0f38f03d-d91c-49c1-a8b0-1b2ba0f01e3a");
  public static final UUID UUID_CHARACTERISTIC_COMMS_VERSION =
      UUID.fromString("83668364-6e2e-11e5-b8fe-24a074e98014");
  public static final UUID UUID_CHARACTERISTIC_SERIAL_NUMBER =
      UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");

  /**
   * Collects the characteristics under UUID_LCR_SERVICE so callers can iterate them together. A
   * characteristic declared above is left out of this group unless it is also listed here.
   */
  public static final UUID[] LCR_CHARACTERISTICS = {
      R12Gatt.UUID_CHARACTERISTIC_BOND_STATUS, R12Gatt.UUID_CHARACTERISTIC_CONNECTION_CONTROL,
      R12Gatt.UUID_CHARACTERISTIC_SERVICE_VERSION, R12Gatt.UUID_CHARACTERISTIC_WRITE_DATA,
      R12Gatt.UUID_CHARACTERISTIC_READ_ACK_VECTOR, R12Gatt.UUID_CHARACTERISTIC_READ_DATA,
      R12Gatt.UUID_CHARACTERISTIC_READ_CONN_INTERVAL, R12Gatt.UUID_CHARACTERISTIC_READ_MTU,
      R12Gatt.UUID_CHARACTERISTIC_COMMS_VERSION
  };
  /**
   * Characteristics under UUID_DEVICE_INFORMATION_SERVICE; it holds only the serial number.
   */
  public static final UUID[] DEVICE_INFORMATION_CHARACTERISTICS = {
      R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER
  };
}
