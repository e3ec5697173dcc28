package com.squareup.cardreader.lcr;

/**
 * Stand-in for the firmware update feature of the native card reader library (LCR, a C library of
 * the reader's maker loaded through JNI, not to be had here). The feature is a handle in
 * {@link NativeMemory} made on a card reader handle. Data sent for an update is kept as the last
 * header, encrypted data and block index table ("header", "data", "block_index_table") until sending
 * is stopped. Calls on a freed or unknown handle answer INVALID_PARAMETER; no reader is attached, so
 * no manifest or progress is reported back.
 */
public class FirmwareUpdateFeatureNative {
  private static CrFirmwareFeatureResult result(long feature) {
    return NativeMemory.exists(feature) ? CrFirmwareFeatureResult.CR_FIRMWARE_FEATURE_RESULT_SUCCESS
        : CrFirmwareFeatureResult.CR_FIRMWARE_FEATURE_RESULT_INVALID_PARAMETER;
  }

  public static SWIGTYPE_p_cr_firmware_update_feature_t firmware_update_initialize(
      SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    long feature = NativeMemory.feature(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader),
        "cr_firmware_update_feature_t", callback_context);
    return feature == 0 ? null : new SWIGTYPE_p_cr_firmware_update_feature_t(feature, false);
  }

  public static CrFirmwareFeatureResult cr_firmware_update_feature_term(
      SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    return result(SWIGTYPE_p_cr_firmware_update_feature_t.getCPtr(feature));
  }

  public static CrFirmwareFeatureResult cr_firmware_update_feature_free(
      SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    long handle = SWIGTYPE_p_cr_firmware_update_feature_t.getCPtr(feature);
    CrFirmwareFeatureResult result = result(handle);
    NativeMemory.free(handle);
    return result;
  }

  public static CrFirmwareFeatureResult cr_firmware_update_feature_get_manifest(
      SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    return result(SWIGTYPE_p_cr_firmware_update_feature_t.getCPtr(feature));
  }

  public static CrFirmwareFeatureResult firmware_send_data(
      SWIGTYPE_p_cr_firmware_update_feature_t feature, byte[] header, byte[] encryptedData,
      byte[] blockIndexTable) {
    long handle = SWIGTYPE_p_cr_firmware_update_feature_t.getCPtr(feature);
    if (!NativeMemory.exists(handle) || header == null || encryptedData == null) {
      return CrFirmwareFeatureResult.CR_FIRMWARE_FEATURE_RESULT_INVALID_PARAMETER;
    }
    NativeMemory.set(handle, "header", header);
    NativeMemory.set(handle, "data", encryptedData);
    NativeMemory.set(handle, "block_index_table", blockIndexTable);
    return CrFirmwareFeatureResult.CR_FIRMWARE_FEATURE_RESULT_SUCCESS;
  }

  public static CrFirmwareFeatureResult cr_firmware_update_feature_stop_sending_data(
      SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    long handle = SWIGTYPE_p_cr_firmware_update_feature_t.getCPtr(feature);
    CrFirmwareFeatureResult result = result(handle);
    if (result == CrFirmwareFeatureResult.CR_FIRMWARE_FEATURE_RESULT_SUCCESS) {
      NativeMemory.set(handle, "data", null);
    }
    return result;
  }
}
