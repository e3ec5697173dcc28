/*
 * Adapts the static FirmwareUpdateFeatureNative calls to FirmwareUpdateFeatureNativeInterface and
 * keeps no state of its own, so each result and handle comes straight from the static method
 * called with the same arguments.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static FirmwareUpdateFeatureNative methods. */
public class FirmwareUpdateFeatureNativePassthrough implements FirmwareUpdateFeatureNativeInterface {
  /**
   * Takes no arguments and sets nothing, since the class has no fields.
   */
  public FirmwareUpdateFeatureNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_firmware_update_feature_t firmware_update_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    // The handle returned here is the feature argument that the five methods below pass on.
    return FirmwareUpdateFeatureNative.firmware_update_initialize(cardreader, callback_context);
  }

  @Override
  public CrFirmwareFeatureResult cr_firmware_update_feature_term(SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    return FirmwareUpdateFeatureNative.cr_firmware_update_feature_term(feature);
  }

  @Override
  public CrFirmwareFeatureResult cr_firmware_update_feature_free(SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    return FirmwareUpdateFeatureNative.cr_firmware_update_feature_free(feature);
  }

  @Override
  public CrFirmwareFeatureResult cr_firmware_update_feature_get_manifest(SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    return FirmwareUpdateFeatureNative.cr_firmware_update_feature_get_manifest(feature);
  }

  @Override
  public CrFirmwareFeatureResult firmware_send_data(SWIGTYPE_p_cr_firmware_update_feature_t feature, byte[] header, byte[] encryptedData, byte[] blockIndexTable) {
    // The three arrays are passed on in the same order, and this method adds no length or null
    // checks of its own.
    return FirmwareUpdateFeatureNative.firmware_send_data(feature, header, encryptedData, blockIndexTable);
  }

  @Override
  public CrFirmwareFeatureResult cr_firmware_update_feature_stop_sending_data(SWIGTYPE_p_cr_firmware_update_feature_t feature) {
    return FirmwareUpdateFeatureNative.cr_firmware_update_feature_stop_sending_data(feature);
  }
}
