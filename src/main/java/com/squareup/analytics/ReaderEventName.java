package com.squareup.analytics;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.ReaderEventLogger;

/**
 * Card reader events that the app's own flows log (firmware updates, reader settings, e-money),
 * each with the name it is reported under.
 */
public enum ReaderEventName implements ReaderEventLogger.CardReaderEvent {
  PAYMENT_CARD_MUST_BE_REINSERTED("Payment Card Must Be Reinserted"),
  READER_SETTINGS_FORGET_READER("Reader Settings Forget Reader"),
  READER_SETTINGS_IDENTIFY_READER("Reader Settings Identify Reader"),
  READER_SETTINGS_NAME_CHANGED("Reader Settings Name Changed"),
  TMN_TRANSACTION_RESULT("TMN Transaction Result"),
  FW_UPDATE_SERVER_ERROR("Firmware Update Server Error"),
  FW_UPDATE_FAILURE("Firmware Update Failure"),
  FW_UPDATE_SUCCESS("Firmware Update Success"),
  FW_UPDATE_REBOOT("Firmware Update Reboot"),
  FW_UPDATE_SUGGESTED("Firmware Update Suggested"),
  FW_UPDATE_REQUIRED("Firmware Update Required"),
  FW_UPDATE_RECEIVED("Firmware Update Received"),
  FW_UPDATE_CANCELED("Firmware Update Canceled"),
  INIT_SEND_FW_MANIFEST_UP("Init Send Firmware Manifest Up");

  public final String value;

  ReaderEventName(String value) {
    this.value = value;
  }

  @Override public String getValue() {
    return value;
  }

  /** The reader type goes in front of the name, as the reader's own events have it. */
  @Override public String getValueForCardReader(CardReaderInfo cardReaderInfo) {
    return cardReaderInfo.getReaderType() + " " + value;
  }
}
