package com.squareup.cardreader;

/**
 * A paired wireless reader remembered across runs (stored as JSON by Gson, keyed by its MAC
 * address): its name, the last four digits of its serial number, its hardware serial number and
 * firmware version once known, whether it pairs over Bluetooth classic, and when it last connected
 * (UTC millis, null before the first success).
 */
public final class SavedCardReader {
  public final String macAddress;
  public final String name;
  public final String serialNumberLast4;
  public final String hardwareSerialNumber;
  public final String firmwareVersion;
  public final boolean isBluetoothClassic;
  public final Long lastConnectionSuccessUtcMillis;

  private SavedCardReader(Builder builder) {
    macAddress = builder.macAddress;
    name = builder.name;
    serialNumberLast4 = builder.serialNumberLast4;
    hardwareSerialNumber = builder.hardwareSerialNumber;
    firmwareVersion = builder.firmwareVersion;
    isBluetoothClassic = builder.isBluetoothClassic;
    lastConnectionSuccessUtcMillis = builder.lastConnectionSuccessUtcMillis;
  }

  public Builder buildUpon() {
    return new Builder()
        .macAddress(macAddress)
        .name(name)
        .serialNumberLast4(serialNumberLast4)
        .hardwareSerialNumber(hardwareSerialNumber)
        .firmwareVersion(firmwareVersion)
        .isBluetoothClassic(isBluetoothClassic)
        .lastConnectionSuccessUtcMillis(lastConnectionSuccessUtcMillis);
  }

  public static final class Builder {
    private String macAddress;
    private String name;
    private String serialNumberLast4;
    private String hardwareSerialNumber;
    private String firmwareVersion;
    private boolean isBluetoothClassic;
    private Long lastConnectionSuccessUtcMillis;

    public Builder macAddress(String macAddress) {
      this.macAddress = macAddress;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder serialNumberLast4(String serialNumberLast4) {
      this.serialNumberLast4 = serialNumberLast4;
      return this;
    }

    public Builder hardwareSerialNumber(String hardwareSerialNumber) {
      this.hardwareSerialNumber = hardwareSerialNumber;
      return this;
    }

    public Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = firmwareVersion;
      return this;
    }

    public Builder isBluetoothClassic(boolean isBluetoothClassic) {
      this.isBluetoothClassic = isBluetoothClassic;
      return this;
    }

    public Builder lastConnectionSuccessUtcMillis(Long lastConnectionSuccessUtcMillis) {
      this.lastConnectionSuccessUtcMillis = lastConnectionSuccessUtcMillis;
      return this;
    }

    public SavedCardReader build() {
      return new SavedCardReader(this);
    }
  }
}
