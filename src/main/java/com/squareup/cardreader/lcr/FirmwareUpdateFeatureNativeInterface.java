/*
 * Declares the firmware update feature's calls as instance methods. The initialize call yields the
 * feature handle that every other method takes, and each of those reports a
 * CrFirmwareFeatureResult.
 */
package com.squareup.cardreader.lcr;

/** The calls of the native firmware update feature, so that callers can substitute another implementation. */
public interface FirmwareUpdateFeatureNativeInterface {
  SWIGTYPE_p_cr_firmware_update_feature_t firmware_update_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context);

  CrFirmwareFeatureResult cr_firmware_update_feature_term(SWIGTYPE_p_cr_firmware_update_feature_t feature);

  CrFirmwareFeatureResult cr_firmware_update_feature_free(SWIGTYPE_p_cr_firmware_update_feature_t feature);

  CrFirmwareFeatureResult cr_firmware_update_feature_get_manifest(SWIGTYPE_p_cr_firmware_update_feature_t feature);

  /**
   * The firmware payload arrives as three separate byte arrays: header, encrypted data and block
   * index table.
   */
  CrFirmwareFeatureResult firmware_send_data(SWIGTYPE_p_cr_firmware_update_feature_t feature, byte[] header, byte[] encryptedData, byte[] blockIndexTable);

  CrFirmwareFeatureResult cr_firmware_update_feature_stop_sending_data(SWIGTYPE_p_cr_firmware_update_feature_t feature);
}
