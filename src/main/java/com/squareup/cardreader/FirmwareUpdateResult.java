/*
 * Pairs each firmware update outcome with a numeric index and a readable message, and offers two
 * static helpers that work on raw integer results from the reader.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrFirmwareFeatureResult;

import shadow.timber.log.Timber;

public enum FirmwareUpdateResult {
  SUCCESS(0, "Success"),
  SEND_DATA(1, "Send data"),
  SEND_DATA_INVALID_IMAGE_HEADER(2, "Send data; Invalid image header"),
  SEND_DATA_INVALID_IMAGE(3, "Send data; Invalid image"),
  SEND_DATA_INVALID_IMAGE_WILL_RETRY(4, "Send data; Invalid image; Will retry"),
  NOT_INITIALIZED(5, "Not initialized"),
  INVALID_IMAGE_HEADER(6, "Invalid image header"),
  INVALID_IMAGE(7, "Invalid image"),
  DECRYPTION_FAILURE(8, "Decryption failure"),
  FLASH_FAILURE(9, "Flash failure"),
  BAD_ARGUMENT(10, "Bad argument"),
  BAD_HEADER(11, "Bad header"),
  BAD_WRITE_ALIGNMENT(12, "Bad write alignment"),
  BAD_ENCRYPTION_KEY(13, "Bad encryption key"),
  DUPLICATE_UPDATE_TO_SLOT(14, "Duplicate update to slot"),
  ENCRYPTED_UPDATE_REQUIRED(15, "Attempting to update a production unit with a plaintext image"),
  ERROR_UNKNOWN(16, "Unknown error"),
  INVALID_IMAGE_VERSION(17, "Invalid image version"),
  /**
   * The indexes run from 0 through 17 without gaps, and then NONE jumps to 255.
   */
  NONE(255, "None");

  private final int nativeIndex;
  private final String message;

  FirmwareUpdateResult(int nativeIndex, String message) {
    this.nativeIndex = nativeIndex;
    this.message = message;
  }

  public int getNativeIndex() {
    return nativeIndex;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Scans the CrFirmwareFeatureResult values in order, comparing swigValue, and returns the first
   * match; an unmatched integer is logged at debug level and yields null, so callers must handle
   * null.
   */
  public static CrFirmwareFeatureResult getByIntegerValue(int firmwareUpdateResult) {
    for (CrFirmwareFeatureResult value : CrFirmwareFeatureResult.values()) {
      if (firmwareUpdateResult == value.swigValue()) {
        return value;
      }
    }
    Timber.d("Unknown firmware update result from reader: %d", firmwareUpdateResult);
    return null;
  }

  static boolean isSuccess(int firmwareUpdateResult) {
    // Zero matches SUCCESS's native index; every other value, including the send-data codes,
    // counts as not successful.
    return firmwareUpdateResult == 0;
  }
}
