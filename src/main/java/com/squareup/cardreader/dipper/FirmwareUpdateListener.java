package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;

/**
 * Hears, through {@link FirmwareUpdateDispatcher}, how a reader's firmware update goes: the
 * manifest's trip to the server, then the update's start, progress, end, abort or error, and a
 * reader that did not come back after a rebooting asset.
 */
public interface FirmwareUpdateListener {
  void onSendFirmwareManifestToServer(CardReaderInfo cardReaderInfo);

  void onFirmwareManifestServerResponseSuccess(CardReaderInfo cardReaderInfo);

  void onFirmwareManifestServerResponseFailure(CardReaderInfo cardReaderInfo);

  void onFirmwareUpdateStarted(CardReaderInfo cardReaderInfo, boolean isAssetBlocking);

  /**
   * @param percentComplete the update's progress over all its assets
   * @param numBlocksSent the current asset's own percentage
   */
  void onFirmwareUpdateProgress(CardReaderInfo cardReaderInfo, boolean isAssetBlocking,
      int percentComplete, int numBlocksSent, boolean isRebootingBundle);

  void onFirmwareUpdateComplete(CardReaderInfo cardReaderInfo, boolean blocking);

  void onFirmwareUpdateAborted(CardReaderInfo cardReaderInfo, boolean blocking);

  void onFirmwareUpdateError(CardReaderInfo cardReaderInfo, boolean blocking,
      CrsFirmwareUpdateResult reason);

  void onReaderFailedToConnectAfterRebootingFwup(CardReaderInfo cardReaderInfo);
}
