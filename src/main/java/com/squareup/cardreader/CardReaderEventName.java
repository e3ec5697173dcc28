/*
 * Names the card reader events that get logged, each with a fixed display string.
 * getValueForCardReader prefixes that string with the reader type. For example, a type whose text
 * is X together with READER_READY gives "X Reader Ready".
 */
package com.squareup.cardreader;

public enum CardReaderEventName implements ReaderEventLogger.CardReaderEvent {
  COMMS_VERSION_ACQUIRED("Comms Version Acquired"),
  COMMS_RATE_UPDATED("Comms Rate Updated"),
  DEVICE_UNSUPPORTED("Device Unsupported"),
  FW_UPDATE_REQUIRED("Firmware Update Required"),
  APP_UPDATE_REQUIRED("Register Update Required"),
  APP_UPDATE_SUGGESTED("Register Update Suggested"),
  REQUEST_POWER_STATUS("Request Power Status"),
  REQUEST_TAMPER_STATUS("Request Tamper Status"),
  REQUEST_CORE_DUMP("Request Core Dump"),
  ERASE_CORE_DUMP("Erase Core Dump"),
  INIT_PAYMENTS("Initialize Payments"),
  INIT_SECURE_SESSION("Initialize Secure Session"),
  RETRY_SECURE_SESSION("Retry Establishing Secure Session"),
  READER_READY("Reader Ready"),
  FIRMWARE_ASSET_VERSIONS("Firmware Asset Versions Received"),
  MAGSWIPE_FAILURE_IGNORED("MagSwipe Failure Ignored");

  public final String value;

  CardReaderEventName(String value) {
    this.value = value;

  }

  @Override public String getValue() {
    return value;
  }

  /**
   * The reader type joins the string through string concatenation, so a null type produces the
   * text null. A null cardReaderInfo throws NullPointerException.
   */
  @Override public String getValueForCardReader(CardReaderInfo cardReaderInfo) {
    return cardReaderInfo.getReaderType() + " " + value;
  }
}
