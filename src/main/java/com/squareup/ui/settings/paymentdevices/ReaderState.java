package com.squareup.ui.settings.paymentdevices;

import com.squareup.cardreader.CardReaderInfo;

/**
 * What the settings screens know of one reader, keyed by its address: the name and serial digits
 * kept for a saved reader, the attached reader's info, and the state the reader is in.
 */
public class ReaderState {

  /** How usable a reader in a state is, for the screens that group readers. */
  public enum Level {
    READER_READY,
    READER_CONNECTING,
    READER_NOT_READY,
    READER_DISCONNECTED,
  }

  public enum Type {
    READER_READY(Level.READER_READY),
    READER_BATTERY_LOW(Level.READER_READY),
    READER_SS_OFFLINE_SWIPE_ONLY(Level.READER_READY),
    READER_STILL_BLE_PAIRING(Level.READER_CONNECTING),
    READER_COMMS_CONNECTING(Level.READER_CONNECTING),
    READER_SS_ESTABLISHING_SESSION(Level.READER_CONNECTING),
    READER_SS_RENEWING_SESSION(Level.READER_CONNECTING),
    READER_CHECKING_SERVER_FOR_FWUP(Level.READER_CONNECTING),
    READER_APPLYING_BLOCKING_FWUP_BUNDLE(Level.READER_NOT_READY),
    READER_APPLYING_BLOCKING_AND_REBOOTING_FWUP_BUNDLE(Level.READER_NOT_READY),
    READER_IS_FWUP_REBOOTING(Level.READER_NOT_READY),
    READER_FWUP_ERROR(Level.READER_NOT_READY),
    READER_BATTERY_DEAD(Level.READER_NOT_READY),
    READER_TAMPERED(Level.READER_NOT_READY),
    READER_SS_SERVER_DENIED(Level.READER_NOT_READY),
    READER_SS_FAILED(Level.READER_NOT_READY),
    READER_TMS_INVALID(Level.READER_NOT_READY),
    READER_MIC_PERMISSION_MISSING(Level.READER_NOT_READY),
    READER_BLE_DISCONNECTED(Level.READER_DISCONNECTED),
    READER_BLUETOOTH_DISCONNECTED(Level.READER_DISCONNECTED);

    public final Level level;

    Type(Level level) {
      this.level = level;
    }
  }

  public final String name;
  public final String serialNumberLast4;
  public final String cardReaderAddress;
  public final CardReaderInfo cardReaderInfo;
  public final Type type;
  public final Long lastConnectionSuccessUtcMillis;
  public final String firmwareVersion;
  public final String hardwareSerialNumber;

  public ReaderState(String name, String serialNumberLast4, String cardReaderAddress,
      CardReaderInfo cardReaderInfo, Type type, Long lastConnectionSuccessUtcMillis,
      String firmwareVersion, String hardwareSerialNumber) {
    this.name = name;
    this.serialNumberLast4 = serialNumberLast4;
    this.cardReaderAddress = cardReaderAddress;
    this.cardReaderInfo = cardReaderInfo;
    this.type = type;
    this.lastConnectionSuccessUtcMillis = lastConnectionSuccessUtcMillis;
    this.firmwareVersion = firmwareVersion;
    this.hardwareSerialNumber = hardwareSerialNumber;
  }

  /**
   * The newer state's type wins; each other field is the newer state's unless it has none. A
   * firmware update's progress is kept while the newer state carries it.
   */
  public static ReaderState createReaderStateByMergingInfoFrom(ReaderState older,
      ReaderState newer) {
    String name = newer.name != null ? newer.name : older.name;
    String last4 = newer.serialNumberLast4 != null ? newer.serialNumberLast4
        : older.serialNumberLast4;
    CardReaderInfo info = newer.cardReaderInfo != null ? newer.cardReaderInfo
        : older.cardReaderInfo;
    Long lastSuccess = newer.lastConnectionSuccessUtcMillis != null
        ? newer.lastConnectionSuccessUtcMillis : older.lastConnectionSuccessUtcMillis;
    String firmware = newer.firmwareVersion != null ? newer.firmwareVersion
        : older.firmwareVersion;
    String serial = newer.hardwareSerialNumber != null ? newer.hardwareSerialNumber
        : older.hardwareSerialNumber;
    if (newer instanceof ForFwupProgress) {
      ForFwupProgress progress = (ForFwupProgress) newer;
      return new ForFwupProgress(name, last4, newer.cardReaderAddress, info, newer.type,
          lastSuccess, firmware, serial, progress.progress, progress.total);
    }
    return new ReaderState(name, last4, newer.cardReaderAddress, info, newer.type, lastSuccess,
        firmware, serial);
  }

  @Override public String toString() {
    return "ReaderState{" + cardReaderAddress + " " + type + ", name=" + name + "}";
  }

  /** A reader applying a blocking firmware update, with how far it got. */
  public static class ForFwupProgress extends ReaderState {
    public final int progress;
    public final int total;

    public ForFwupProgress(String name, String serialNumberLast4, String cardReaderAddress,
        CardReaderInfo cardReaderInfo, Type type, Long lastConnectionSuccessUtcMillis,
        String firmwareVersion, String hardwareSerialNumber, int progress, int total) {
      super(name, serialNumberLast4, cardReaderAddress, cardReaderInfo, type,
          lastConnectionSuccessUtcMillis, firmwareVersion, hardwareSerialNumber);
      this.progress = progress;
      this.total = total;
    }
  }
}
