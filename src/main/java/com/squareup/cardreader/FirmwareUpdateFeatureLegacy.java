/*
 * Owns the native firmware update handle for a reader session and routes calls in both directions.
 * requestManifest, update and pauseUpdates pass the handle to native calls. The
 * FirmwareUpdateFeature callbacks forward versions, manifests, progress, completion and TMS
 * country changes to the dispatch listener set in initialize. The handle exists only between
 * initialize and resetFirmwareFeature, and initialize cannot run twice without a reset in between.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_firmware_update_feature_t;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetEncodedBlockIndexTable;

import javax.inject.Provider;

/**
 * Java side of the native firmware update feature: asks for the reader's manifest, sends it an
 * asset, and passes manifest, progress and result to one listener.
 */
public class FirmwareUpdateFeatureLegacy implements FirmwareUpdateFeature {
  private final Provider<CardReaderPointer> sessionProvider;
  private final FirmwareUpdateFeatureNativeInterface firmwareNative;
  /**
   * Null before initialize and after reset; non-null means the feature is initialized.
   */
  private SWIGTYPE_p_cr_firmware_update_feature_t firmwareUpdate;
  private CardReaderDispatch.FirmwareUpdateListener listener;

  public FirmwareUpdateFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      FirmwareUpdateFeatureNativeInterface firmwareNative) {
    this.sessionProvider = sessionProvider;
    this.firmwareNative = firmwareNative;
  }

  public void initialize(CardReaderDispatch.FirmwareUpdateListener listener) {
    if (firmwareUpdate != null) {
      throw new IllegalStateException("FirmwareUpdateFeature is already initialized!");
    }
    this.listener = listener;
    // The session Provider is read here, so the pointer used is the one current at initialization,
    // not the one current at construction.
    firmwareUpdate = firmwareNative.firmware_update_initialize(sessionProvider.get().getId(), this);
  }

  public void resetFirmwareFeature() {
    if (firmwareUpdate != null) {
      firmwareNative.cr_firmware_update_feature_term(firmwareUpdate);
      firmwareNative.cr_firmware_update_feature_free(firmwareUpdate);
      firmwareUpdate = null;
      listener = null;
    }
  }

  public void requestManifest() {
    firmwareNative.cr_firmware_update_feature_get_manifest(firmwareUpdate);
  }

  /** The block index table goes to the reader in its encoded form. */
  public void update(Asset asset) {
    // A missing block index table is sent as an empty array rather than null, so the native call
    // still gets an array in that position.
    byte[] blockIndexTable = asset.block_index_table == null ? new byte[0]
        : AssetEncodedBlockIndexTable.ADAPTER.encode(asset.block_index_table);
    firmwareNative.firmware_send_data(firmwareUpdate, asset.header.toByteArray(),
        asset.encrypted_data.toByteArray(), blockIndexTable);
  }

  public void pauseUpdates() {
    firmwareNative.cr_firmware_update_feature_stop_sending_data(firmwareUpdate);
  }

  @Override public void onVersionInfo(FirmwareAssetVersionInfo[] firmwareVersions) {
    listener.onVersionInfo(firmwareVersions);
  }

  @Override public void receivedManifest(byte[] manifest, boolean requiredUpdate, int result) {
    listener.onManifestReceived(manifest, requiredUpdate, null);
  }

  @Override public void updateProgress(int percentComplete) {
    listener.onFirmwareUpdateProgress(percentComplete);
  }

  /** A result other than success is the update's error. */
  @Override public void updateComplete(int result) {
    // swigToEnum maps the raw native int to the enum. Success goes to onFirmwareUpdateSuccess, and
    // every other mapped value goes to onFirmwareUpdateError together with that enum.
    CrsFirmwareUpdateResult updateResult = CrsFirmwareUpdateResult.swigToEnum(result);
    if (updateResult == CrsFirmwareUpdateResult.CRS_FIRMWARE_UPDATE_RESULT_SUCCESS) {
      listener.onFirmwareUpdateSuccess();
    } else {
      listener.onFirmwareUpdateError(updateResult);
    }
  }

  @Override public void onFirmwareUpdateTmsCountryChanges(String countryCode) {
    listener.onTmsCountryCode(countryCode);
  }
}
