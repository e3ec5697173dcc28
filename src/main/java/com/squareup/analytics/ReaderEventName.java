/*
 * Gives each reader event a fixed display name, returned as is by getValue and, through
 * getValueForCardReader, prefixed with the reader's type so that the same event is named per
 * reader type.
 */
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
  INIT_SEND_FW_MANIFEST_UP("Init Send Firmware Manifest Up"),
  INIT_FULL_COMMS("Init Full Comms"),
  INIT_READER_CONNECTION_TIMEOUT("Init Reader Connection Timeout"),
  INIT_READY_FOR_PAYMENTS("Init Ready For Payments"),
  INIT_REGISTER_UPGRADE_REQUIRED("Init Register Upgrade Required"),
  INIT_SEND_SS_CONTENTS("Init Send Secure Session Contents"),
  INIT_SS_DENIED_BY_SERVER("Init Secure Session Denied By Server"),
  INIT_SS_INVALID("Init Secure Session Invalid"),
  INIT_SS_VALID("Init Secure Session Valid"),
  PAYMENT_CARD_INSERTED("Payment Card Inserted"),
  PAYMENT_CARD_REMOVED("Payment Card Removed"),
  PAYMENT_MAGSWIPE_FAILURE("Payment Magswipe Failure"),
  PAYMENT_MAGSWIPE_PASSTHROUGH("Payment Magswipe Passthrough"),
  PAYMENT_MAGSWIPE_SUCCESS("Payment Magswipe Success"),
  PAYMENT_USE_CHIP_CARD("Payment Use Chip Card"),
  READER_LOW_BATTERY("Reader Low Battery"),
  READER_POWER_OFF("Reader Power Off");

  /**
   * Public, so callers can read it directly as well as through getValue(); it differs from name(),
   * which gives the constant identifier such as FW_UPDATE_SUCCESS.
   */
  public final String value;

  ReaderEventName(String value) {
    this.value = value;
  }

  /**
   * Returns the bare name, without any reader type.
   */
  @Override public String getValue() {
    return value;
  }

  /** The reader type goes in front of the name, as the reader's own events have it. */
  @Override public String getValueForCardReader(CardReaderInfo cardReaderInfo) {
    // String concatenation calls the type's toString, so a type printing as T gives "T Firmware
    // Update Success" for FW_UPDATE_SUCCESS, and a null type gives "null Firmware Update Success";
    // a null cardReaderInfo throws NullPointerException.
    return cardReaderInfo.getReaderType() + " " + value;
  }
}
