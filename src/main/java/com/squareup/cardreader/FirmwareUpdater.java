/*
 * Applies a server-supplied list of firmware assets to a card reader one at a time, keeping the
 * parallel lists assets and descriptors, the cursor assetIndex and the assetDataBeingSent flag as
 * shared state. processFirmwareResponse stores the assets and builds their descriptors,
 * startApplyingUpdates rewinds the cursor and announces the batch, and continueUpdates hands the
 * asset at the cursor to the dispatch. The reader's answers come back through InternalListener: a
 * success advances the cursor and either finishes or sends the next asset, and an error either
 * schedules a retry or is reported. Every outward event goes to whatever listener
 * cardReaderListeners returns at that moment.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.thread.executor.MainThread;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import shadow.timber.log.Timber;

/**
 * Coordinates the application of firmware updates
 */
public class FirmwareUpdater {
  public enum UpdateType {
    NONE, LCR
  }

  /**
   * Per-asset metadata exposed to listeners; descriptors.get(i) always describes assets.get(i),
   * and retryCount is the only mutable part, counting failures of that asset.
   */
  public static class AssetDescriptor {
    public final boolean blocking;
    public final Asset.Reboot reboot;
    public final long size;
    public int retryCount;

    public AssetDescriptor(boolean blocking, Asset.Reboot reboot, long size) {
      this.blocking = blocking;
      this.reboot = reboot;
      this.size = size;
      this.retryCount = 0;
    }

    @Override public String toString() {
      return "AssetDescriptor{" +
          "blocking=" + blocking +
          ", reboot=" + reboot +
          ", size=" + size +
          ", retryCount=" + retryCount +
          '}';
    }
  }

  public interface Listener {
    void sendFirmwareManifestToServer(CardReader cardReader, byte[] manifest, AssetUpdateRequest.CommsProtocolVersion commsProtocolVersion);

    void onFirmwareUpdateStarted(
        CardReaderInfo cardReaderInfo,
        List<AssetDescriptor> assetsToUpdate);

    void onFirmwareUpdateAssetSuccess(
        CardReaderInfo cardReaderInfo,
        AssetDescriptor asset);

    void onFirmwareUpdateProgress(
        CardReaderInfo cardReaderInfo,
        AssetDescriptor asset,
        int percent);

    void onFirmwareUpdateComplete(
        CardReaderInfo cardReaderInfo);

    void onFirmwareUpdateError(
        CardReaderInfo cardReaderInfo,
        CrsFirmwareUpdateResult reason);
  }

  private final Provider<CardReader> cardReader;

  private final CardReaderListeners cardReaderListeners;

  private final CardReaderInfo cardReaderInfo;

  /**
   * Receives the reader's firmware callbacks and turns them into cursor moves, retries and
   * external notifications.
   */
  class InternalListener implements CardReaderDispatch.FirmwareUpdateListener {
    @Override public void onManifestReceived(byte[] manifest, boolean requiresFirmwareUpdate,
        AssetUpdateRequest.CommsProtocolVersion commsProtocolVersion) {
      // Records whether the reader itself asked for an update before the manifest is forwarded,
      // and the reader instance is resolved from its provider at this point.
      cardReaderInfo.setReaderRequiresFirmwareUpdate(requiresFirmwareUpdate);
      externalListener().sendFirmwareManifestToServer(cardReader.get(), manifest, commsProtocolVersion);
    }

    @Override public void onFirmwareUpdateProgress(int percentComplete) {
      // The count is one-based (asset 1/3) while the trailing number is the zero-based cursor.
      Timber.d("Firmware update %d/%d - %d%% of %s update #%d complete.", assetIndex + 1,
          descriptors.size(), percentComplete,
          descriptors.get(assetIndex).blocking ? "blocking" : "non-blocking",
          assetIndex);
      externalListener().onFirmwareUpdateProgress(cardReaderInfo,
          descriptors.get(assetIndex),
          percentComplete);

    }

    @Override public void onFirmwareUpdateSuccess() {
      assetDataBeingSent = false;
      // The in-flight flag is cleared first, so a late callback outside an update still unblocks
      // continueUpdates before being ignored.
      if (!cardReaderInfo.isFirmwareUpdateInProgress()) {
        Timber.d("Cannot receive onFirmwareUpdateSuccess. No update is in progress.");
        return;
      }
      externalListener().onFirmwareUpdateAssetSuccess(cardReaderInfo,
          descriptors.get(assetIndex));
      assetIndex++;
      Timber.d("Firmware update successful, remaining: %d", updatesPending());
      // With 3 descriptors, the third success moves assetIndex to 3, pending becomes 0, and the
      // batch is marked complete with updateType back to NONE.
      if (updatesPending() == 0) {
        cardReaderInfo.setFirmwareUpdatesComplete();
        externalListener().onFirmwareUpdateComplete(cardReaderInfo);
        updateType = UpdateType.NONE;
      } else if (cardReaderInfo.supportsFirmwareUpdateFromSquidImage()) {
        // Wait for the reader to reboot before applying the next asset.
        mainThread.executeDelayed(FirmwareUpdater.this::continueUpdates,
            SQUID_FWUP_REBOOT_WAIT_TIME_MSEC);
      } else {
        // Readers without the reboot wait get the next asset immediately.
        continueUpdates();
      }
    }

    @Override public void onTmsCountryCode(String countryCode) {
    }

    @Override public void onVersionInfo(FirmwareAssetVersionInfo[] versionInfos) {
    }

    @Override public void onFirmwareUpdateError(CrsFirmwareUpdateResult reason) {
      assetDataBeingSent = false;
      if (!cardReaderInfo.isFirmwareUpdateInProgress()) {
        Timber.d("Cannot receive onFirmwareUpdateError. No update is in progress.");
        return;
      }
      Timber.d("Firmware update failed: %s", reason);
      cardReaderInfo.setFirmwareUpdateInProgress(false);

      // The counter is incremented before the test, so an asset fails at most three times:
      // failures one and two schedule a retry, and the third has retryCount 3, which is not below
      // 3, so it reaches onFirmwareUpdateError.
      if (cardReaderInfo.supportsFirmwareUpdateFromSquidImage()
          && (++descriptors.get(assetIndex).retryCount < SQUID_FWUP_RETRIES)) {
        Timber.d("Scheduling firmware update retry number %d",
            descriptors.get(assetIndex).retryCount);
        // The cursor is not advanced, so the retry resends the same asset, and continueUpdates
        // sets the in-progress flag again.
        mainThread.executeDelayed(FirmwareUpdater.this::continueUpdates,
            SQUID_FWUP_REBOOT_WAIT_TIME_MSEC);

        return;
      }
      // On this path assetIndex and updateType stay unchanged, so resumeUpdates would resend the
      // failed asset.
      externalListener().onFirmwareUpdateError(cardReaderInfo, reason);
    }
  }

  /**
   * A single instance, handed out by getInternalListener, so the dispatch can deliver reader
   * callbacks to it.
   */
  private final InternalListener internalListener;

  /** Time to wait for the reader to reboot between assets. */
  private static final int SQUID_FWUP_REBOOT_WAIT_TIME_MSEC = 5000;
  /**
   * Upper bound on retryCount for one asset; see the retry test in onFirmwareUpdateError.
   */
  private static final int SQUID_FWUP_RETRIES = 3;

  private final Provider<CardReaderDispatch> cardReaderDispatch;
  /**
   * Used only to delay continueUpdates while the reader reboots.
   */
  private final MainThread mainThread;

  /** A flag indicating that an asset update is in progress but not yet complete. */
  private boolean assetDataBeingSent;


  /**
   * NONE until a non-empty response arrives and again after the last asset succeeds;
   * continueUpdates throws if it must send while this is NONE.
   */
  private UpdateType updateType;
  private List<Asset> assets;
  private List<AssetDescriptor> descriptors;
  private int assetIndex;

  public FirmwareUpdater(
      CardReaderListeners cardReaderListeners,
      Provider<CardReaderDispatch> cardReaderDispatch,
      Provider<CardReader> cardReader,
      CardReaderInfo cardReaderInfo,
      MainThread mainThread) {
    this.cardReaderListeners = cardReaderListeners;
    this.cardReaderDispatch = cardReaderDispatch;
    this.cardReader = cardReader;
    this.cardReaderInfo = cardReaderInfo;
    this.mainThread = mainThread;
    internalListener = new InternalListener();
    assetDataBeingSent = false;
    updateType = UpdateType.NONE;
  }

  public void reset() {
    assetDataBeingSent = false;
  }

  public void processFirmwareResponse(AssetUpdateResponse response) {
    // The reader-requires flag is cleared even when the response is then ignored.
    cardReaderInfo.setReaderRequiresFirmwareUpdate(false);

    if (assetDataBeingSent) {
      Timber.d("#startUpdates called while asset update is already in progress.");
      return;
    }
    // A null or empty response leaves the previous lists, cursor and updateType untouched.
    if (response == null || response.assets.isEmpty()) {
      Timber.d("No firmware updates to perform");
      return;
    }

    updateType = FirmwareUpdater.UpdateType.LCR;
    assets = response.assets;
    descriptors = buildAssetDescriptors(assets);
    startApplyingUpdates();
  }

  private void startApplyingUpdates() {
    // Rewinding to 0 makes a new response restart from its first asset, discarding any progress on
    // an older batch.
    assetIndex = 0;
    cardReaderInfo.setServerRequiresFirmwareUpdate(hasBlockingUpdates(descriptors));
    Timber.d("Firmware updates to perform: %s", descriptors);
    externalListener().onFirmwareUpdateStarted(cardReaderInfo, descriptors);
    continueUpdates();
  }

  public void pauseUpdates() {
    // Clearing the flag without moving the cursor lets a later resumeUpdates resend the current
    // asset from the start.
    assetDataBeingSent = false;
    cardReaderDispatch.get().pauseFirmwareUpdate();
  }

  public void resumeUpdates() {
    continueUpdates();
  }

  int updatesPending() {
    // Example: 3 descriptors with assetIndex 1 leaves 2 pending; before any response it is 0.
    return descriptors == null ? 0 : descriptors.size() - assetIndex;
  }

  AssetDescriptor getCurrentAssetDescriptor() {
    // Returns null before any response and once the cursor has passed the last asset.
    if (descriptors == null || assetIndex < 0 || assetIndex >= descriptors.size()) {
      return null;
    }
    return descriptors.get(assetIndex);
  }

  private void continueUpdates() {
    if (assetDataBeingSent) {
      Timber.d("#continueUpdates called while asset update is already in progress.");
      return;
    }
    if (updatesPending() == 0) return;
    // Sent only after both guards pass; the flag then blocks any further send until a success,
    // error, pause or reset clears it.
    cardReaderInfo.setFirmwareUpdateInProgress(true);
    cardReaderInfo.setServerRequiresFirmwareUpdate(hasBlockingUpdates(descriptors));
    assetDataBeingSent = true;
    switch (updateType) {
      case LCR:
        Asset asset = assets.get(assetIndex);
        cardReaderDispatch.get().updateFirmware(asset);
        break;

      default:
        throw new IllegalStateException("Attempt to apply asset when update type is `None`.");
    }
  }

  public static List<AssetDescriptor> buildAssetDescriptors(List<Asset> assets) {
    List<AssetDescriptor> descriptors = new ArrayList<AssetDescriptor>(assets.size());
    // Order is kept so indices line up with the asset list, and size is the length of each asset's
    // encrypted payload.
    for (Asset asset : assets) {
      descriptors
          .add(new AssetDescriptor(asset.is_blocking, asset.requires_reboot,
              asset.encrypted_data.size()));
    }
    return descriptors;
  }

  static boolean hasBlockingUpdates(List<AssetDescriptor> assets) {
    for (int i = 0; i < assets.size(); i++) {
      // True as soon as any asset is blocking; an empty list gives false.
      if (assets.get(i).blocking) return true;
    }
    return false;
  }

  UpdateType getUpdateType() {
    return updateType;
  }

  InternalListener getInternalListener() {
    return internalListener;
  }

  private Listener externalListener() {
    return cardReaderListeners.getFirmwareUpdateListener();
  }
}
