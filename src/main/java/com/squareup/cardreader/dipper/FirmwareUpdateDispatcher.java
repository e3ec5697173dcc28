/*
 * Tracks firmware updates per reader address and relays each stage to the registered
 * FirmwareUpdateListeners. A reader's manifest is wrapped in an AssetUpdateRequest and sent to the
 * server. A successful reply is handed back to the reader; a failed one drops that reader's state.
 * Updater callbacks then create, advance and remove a per-address FirmwareUpdateState, turning
 * per-asset percentages into an overall percentage. After a rebooting asset, two delayed
 * main-thread runners track whether the reader comes back, and a reader that detaches inside that
 * window keeps its state so a later start resumes it. Each address also gets a lazily created
 * session ID that tags every logged event until the attempt ends.
 */
package com.squareup.cardreader.dipper;

import com.squareup.analytics.ReaderEventName;
import com.squareup.cardreader.BlePairingListener;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.FirmwareUpdater;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.dipper.events.BleErrorType;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.UUIDGenerator;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.protos.client.tarkin.ReaderType;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import shadow.okio.ByteString;
import shadow.timber.log.Timber;

/**
 * Sends firmware manifests to the server and notifies listeners about the firmware update
 * process, including rebooting assets and readers that fail to reconnect afterwards.
 */
public class FirmwareUpdateDispatcher implements FirmwareUpdater.Listener, CardReaderHub.CardReaderAttachListener,
    BlePairingListener {

  // How long to wait for a reader to reconnect after a rebooting asset has completed.
  static final int REBOOT_TRACKING_MILLIS_R12 = 45 * 1000;

  /**
   * Update state keyed by reader address. An entry exists from the first non-empty start until
   * completion, error, server failure, or a detach outside the recent-reboot window.
   */
  private final Map<String, FirmwareUpdateState> readerUpdates;
  /**
   * Session ID per address, created on first use by sessionIdForReader and dropped when an attempt
   * ends, so all events of one attempt share one ID.
   */
  private final Map<String, String> firmwareUpdateSessionIdsByReader;
  /**
   * Pending failure-to-reconnect runners per address. An entry goes away when the reader attaches
   * again, when the runner fires, or when a newer rebooting asset replaces it.
   */
  private final Map<String, FailureToReconnectRunner> waitingForReconnectReaders;
  /**
   * Pending expiration runners per address. Whether a key is present is what
   * hasRecentRebootAssetCompleted and isProcessingBlockingR12FirmwareUpdate read as the
   * recent-reboot period.
   */
  private final Map<String, ReconnectExpirationRunner> expirationRunners;
  /**
   * Insertion-ordered set, so listeners are notified in the order they were added and adding the
   * same listener twice has no effect.
   */
  private final Set<FirmwareUpdateListener> listeners;
  private final FirmwareUpdateNotificationServiceStarter serviceStarter;
  private final FirmwareUpdateService firmwareUpdateService;
  private final MainThread mainThread;
  private final OhSnapLogger ohSnapLogger;
  private final ReaderEventLogger firmwareUpdateLogger;
  private final UUIDGenerator uuidGenerator;

  @Inject
  public FirmwareUpdateDispatcher(FirmwareUpdateNotificationServiceStarter serviceStarter,
      CardReaderHub hub, FirmwareUpdateService firmwareUpdateService, MainThread mainThread,
      OhSnapLogger ohSnapLogger, ReaderEventLogger firmwareUpdateLogger, UUIDGenerator uuidGenerator,
      CardReaderListeners cardReaderListeners) {
    this.serviceStarter = serviceStarter;
    this.firmwareUpdateService = firmwareUpdateService;
    this.mainThread = mainThread;
    this.ohSnapLogger = ohSnapLogger;
    this.firmwareUpdateLogger = firmwareUpdateLogger;
    this.uuidGenerator = uuidGenerator;

    listeners = new LinkedHashSet<>();
    firmwareUpdateSessionIdsByReader = new LinkedHashMap<>();
    readerUpdates = new LinkedHashMap<>();
    waitingForReconnectReaders = new LinkedHashMap<>();
    expirationRunners = new LinkedHashMap<>();

    // Registration comes last, after every field and collection is assigned, so a callback
    // arriving through these listeners never finds an unset field.
    cardReaderListeners.addBlePairingListener(this);
    hub.addCardReaderAttachListener(this);
  }

  @Override
  public void onCardReaderAdded(CardReader cardReader) {
    // A reader attaching again is taken as its return after a reboot, so the pending failure
    // notice for that address is cancelled. The recent-reboot period is left to expire or to end
    // on pairing success.
    removeWaitingForReconnectTimer(cardReader.getCardReaderInfo().getAddress());
  }

  @Override public void onCardReaderRemoved(CardReader cardReader) {
    CardReaderInfo cardReaderInfo = cardReader.getCardReaderInfo();
    if (!readerUpdates.containsKey(cardReaderInfo.getAddress())) {
      // No firmware update has been requested for this particular reader.
      return;
    }

    // Inside the recent-reboot window, a detach is the expected reboot, so the state and session
    // ID are kept and a later onFirmwareUpdateStarted for this address takes the resuming branch.
    if (hasRecentRebootAssetCompleted(cardReaderInfo)) {
      // Do nothing.
    } else {
      FirmwareUpdateState removed = readerUpdates.remove(cardReaderInfo.getAddress());

      // The cancel event is logged before the session ID is removed, because calling
      // sessionIdForReader after removal would mint a fresh ID.
      firmwareUpdateLogger.logFirmwareUpdateEvent(cardReaderInfo,
          sessionIdForReader(cardReaderInfo), ReaderEventName.FW_UPDATE_CANCELED);

      removeSessionIdForReader(cardReaderInfo);
      for (FirmwareUpdateListener listener : listeners) {
        // removed is non-null here, since the containsKey check above found the entry and nothing
        // between removed it otherwise.
        listener.onFirmwareUpdateAborted(cardReaderInfo, removed.isBlocking);
      }
    }
  }

  /**
   * Called by the card reader object when we need to send a firmware request to the server.
   */
  @Override public void sendFirmwareManifestToServer(
      CardReader cardReader,
      byte[] manifest,
      AssetUpdateRequest.CommsProtocolVersion commsProtocolVersion) {
    // If the reader has no session ID yet, this call creates it, so the manifest upload fixes the
    // ID used by later events for this attempt.
    firmwareUpdateLogger.logFirmwareUpdateEvent(cardReader.getCardReaderInfo(),
        sessionIdForReader(cardReader.getCardReaderInfo()), ReaderEventName.INIT_SEND_FW_MANIFEST_UP);

    ReaderType readerTypeInUi;

    // Maps the reader family to the server's reader type, using the LCR type to pick a variant: an
    // R12 reporting the R12C LCR type is sent as R12C and any other R12 as R12, and T2 splits the
    // same way into T2B and T2.
    switch (cardReader.getCardReaderInfo().getReaderType()) {
      case R12:
        readerTypeInUi = cardReader.getCardReaderInfo().getLcrReaderType()
            == CrCardreaderType.CR_CARDREADER_READER_TYPE_R12C ? ReaderType.R12C : ReaderType.R12;
        break;
      case R6:
        readerTypeInUi = ReaderType.R6;
        break;
      case X2:
        readerTypeInUi = ReaderType.X2;
        break;
      case T2:
        readerTypeInUi = cardReader.getCardReaderInfo().getLcrReaderType()
            == CrCardreaderType.CR_CARDREADER_READER_TYPE_T2B ? ReaderType.T2B : ReaderType.T2;
        break;
      // Any other family throws here, before listeners are told and before any request is built or
      // sent.
      default:
        throw new IllegalArgumentException("Firmware manifest from invalid readerType: "
            + cardReader.getCardReaderInfo().getReaderType());
    }

    AssetUpdateRequest assetUpdateRequest = new AssetUpdateRequest.Builder()
        .manifest(ByteString.of(manifest))
        .libcardreader_comms_version(commsProtocolVersion)
        .reader_type(readerTypeInUi)
        .build();

    // Listeners hear of the upload before the request is issued, and later get either the success
    // or the failure callback.
    for (FirmwareUpdateListener listener : listeners) {
      listener.onSendFirmwareManifestToServer(cardReader.getCardReaderInfo());
    }
    // The result is split into success, which passes the response body and reader to
    // handleServerCallSuccess, and failure, which passes the received response to
    // handleServerCallError.
    firmwareUpdateService.send(assetUpdateRequest)
        .successOrFailure()
        .subscribe(
            (response) -> response.handle(
                (res) -> handleServerCallSuccess(cardReader, res),
                (err) -> handleServerCallError(cardReader.getCardReaderInfo(), err.getReceived())
            )
        );
  }

  @Override
  public void onFirmwareUpdateStarted(CardReaderInfo cardReaderInfo,
      List<FirmwareUpdater.AssetDescriptor> assetDescriptors) {
    // An empty descriptor list means nothing to install, so no event is logged, no state is
    // created, and isFwupComplete stays true for this reader.
    if (assetDescriptors.isEmpty()) {
      return;
    }

    firmwareUpdateLogger.logFirmwareUpdateEvent(cardReaderInfo,
        sessionIdForReader(cardReaderInfo), ReaderEventName.FW_UPDATE_RECEIVED);

    firmwareUpdateLogger.logFirmwareUpdateEvent(cardReaderInfo,
        sessionIdForReader(cardReaderInfo),
        cardReaderInfo.isFirmwareUpdateBlocking() ? ReaderEventName.FW_UPDATE_REQUIRED
            : ReaderEventName.FW_UPDATE_SUGGESTED);

    // The notification service is started on every non-empty call, for both fresh starts and
    // resumes.
    serviceStarter.startFirmwareUpdateNotificationService();
    String readerAddress = cardReaderInfo.getAddress();
    // An existing entry is kept as it is, including currentIndex, so progress scaling continues
    // past the assets already done and listeners get no second started event.
    if (readerUpdates.containsKey(readerAddress)) {
      ohSnapLogger.log(OhSnapLogger.EventType.READER, "Resuming FWUP: " + assetDescriptors);
    } else {
      ohSnapLogger.log(OhSnapLogger.EventType.READER, "Starting FWUP: " + assetDescriptors);
      FirmwareUpdateState state = new FirmwareUpdateState(assetDescriptors,
          cardReaderInfo.getReaderType());
      readerUpdates.put(readerAddress, state);

      for (FirmwareUpdateListener listener : listeners) {
        listener.onFirmwareUpdateStarted(cardReaderInfo, state.isBlocking);
      }
    }
  }

  @Override
  public void onFirmwareUpdateProgress(CardReaderInfo cardReaderInfo,
      FirmwareUpdater.AssetDescriptor assetDescriptor,
      int assetPercentage) {
    // Logs only multiples of ten and 99, so a full 0 to 100 run logs 0, 10, 20 and so on up to 90,
    // then 99 and 100, rather than every step.
    if (assetPercentage == 99 || assetPercentage % 10 == 0) {
      ohSnapLogger.log(OhSnapLogger.EventType.READER,
          String.format(Locale.US, "FWUP Progress: %s @ %d%%", assetDescriptor, assetPercentage));
    }
    if (!readerUpdates.containsKey(cardReaderInfo.getAddress())) {
      ohSnapLogger.log(OhSnapLogger.EventType.READER,
          "Ignoring onFirmwareUpdateProgress() notification from missing reader");
      return;
    }
    FirmwareUpdateState state = readerUpdates.get(cardReaderInfo.getAddress());
    boolean blocking = state.isBlocking;
    // Listeners receive both the overall percentage across all assets and the raw percentage of
    // the current asset.
    int scaledTotal = state.scale(assetPercentage);
    boolean isRebootingAsset = isRebootingAsset(cardReaderInfo, assetDescriptor.reboot);
    for (FirmwareUpdateListener listener : listeners) {
      listener.onFirmwareUpdateProgress(cardReaderInfo, blocking, scaledTotal, assetPercentage,
          isRebootingAsset);
    }
  }

  @Override public void onFirmwareUpdateAssetSuccess(CardReaderInfo cardReaderInfo,
      FirmwareUpdater.AssetDescriptor assetDescriptor) {
    ohSnapLogger.log(OhSnapLogger.EventType.READER,
        String.format("FWUP Asset Complete: %s", assetDescriptor));
    if (!readerUpdates.containsKey(cardReaderInfo.getAddress())) {
      ohSnapLogger.log(OhSnapLogger.EventType.READER,
          "Ignoring onFirmwareUpdateAssetSuccess() notification from missing reader");
      return;
    }
    FirmwareUpdateState state = readerUpdates.get(cardReaderInfo.getAddress());
    // Advancing the index makes scale count this asset in full from now on and apply later
    // percentages to the next asset in the list.
    state.currentIndex++;

    // Only an asset that reboots this reader's transport, as decided by isRebootingAsset, starts
    // reconnect tracking.
    if (isRebootingAsset(cardReaderInfo, assetDescriptor.reboot)) {
      firmwareUpdateLogger.logFirmwareUpdateEvent(cardReaderInfo,
          sessionIdForReader(cardReaderInfo), ReaderEventName.FW_UPDATE_REBOOT);
      // Track whether the reader reconnects after rebooting.
      addReaderRebootTimer(cardReaderInfo);
    }
  }

  @Override
  public void onFirmwareUpdateComplete(CardReaderInfo cardReaderInfo) {
    ohSnapLogger.log(OhSnapLogger.EventType.READER, "FWUP Complete!");

    // Success is logged and the session ID dropped before the state check, so both happen even for
    // a reader with no tracked state.
    firmwareUpdateLogger.logFirmwareUpdateEvent(cardReaderInfo,
        sessionIdForReader(cardReaderInfo), ReaderEventName.FW_UPDATE_SUCCESS);

    removeSessionIdForReader(cardReaderInfo);

    if (!readerUpdates.containsKey(cardReaderInfo.getAddress())) {
      ohSnapLogger.log(OhSnapLogger.EventType.READER,
          "Ignoring onFirmwareUpdateComplete() notification from missing reader");
      return;
    }

    FirmwareUpdateState state = readerUpdates.get(cardReaderInfo.getAddress());
    // A rebooting asset finishing inside the window on a non-blocking update is only logged.
    // Listeners are notified the same way in either case.
    if (hasRecentRebootAssetCompleted(cardReaderInfo) && !state.isBlocking) {
      ohSnapLogger.log(OhSnapLogger.EventType.READER,
          "Rebooting FWUP marked non-blocking. This may be an error.");
    }
    for (FirmwareUpdateListener listener : listeners) {
      listener.onFirmwareUpdateComplete(cardReaderInfo, state.isBlocking);
    }
    // The state is removed only after listeners run, so a listener calling isInBlockingUpdate or
    // isFwupComplete still sees the update as in progress.
    readerUpdates.remove(cardReaderInfo.getAddress());
  }

  @Override
  public void onFirmwareUpdateError(CardReaderInfo cardReaderInfo, CrsFirmwareUpdateResult result) {
    ohSnapLogger.log(OhSnapLogger.EventType.READER, "FWUP Error: " + result);

    // Both logs share one session ID, created by the first call if absent and removed only
    // afterwards.
    firmwareUpdateLogger.logFirmwareUpdateEvent(cardReaderInfo,
        sessionIdForReader(cardReaderInfo), ReaderEventName.FW_UPDATE_FAILURE);
    firmwareUpdateLogger.logFirmwareUpdateError(cardReaderInfo,
        sessionIdForReader(cardReaderInfo), result);

    // remove returns null for a reader with no state, and in that case no listener is told of the
    // error.
    FirmwareUpdateState state = readerUpdates.remove(cardReaderInfo.getAddress());

    removeSessionIdForReader(cardReaderInfo);

    if (state != null) {
      for (FirmwareUpdateListener listener : listeners) {
        listener.onFirmwareUpdateError(cardReaderInfo, state.isBlocking, result);
      }
    }
  }

  public void addFirmwareUpdateListener(FirmwareUpdateListener listener) {
    // Changes to the listener set are allowed only on the main thread, since the set is a plain
    // LinkedHashSet with no locking.
    AndroidMainThreadEnforcer.checkMainThread();
    listeners.add(listener);
  }

  public void removeFirmwareUpdateListener(FirmwareUpdateListener listener) {
    AndroidMainThreadEnforcer.checkMainThread();
    listeners.remove(listener);
  }

  /**
   * @return true if there's an in-progress firmware update for the passed in reader
   * and it's a blocking update. Does not handle readers that haven't yet started the firmware
   * update process.
   */
  boolean isInBlockingUpdate(CardReaderInfo cardReaderInfo) {
    FirmwareUpdateState readerFirmwareUpdateState = readerUpdates.get(cardReaderInfo.getAddress());
    return readerFirmwareUpdateState != null && readerFirmwareUpdateState.isBlocking;
  }

  /**
   * True from a rebooting asset's success until its expiration runner fires after
   * REBOOT_TRACKING_MILLIS_R12, or until a pairing success for that address ends the period early.
   */
  public boolean hasRecentRebootAssetCompleted(CardReaderInfo cardReaderInfo) {
    // If we have an expiration runnable, it means the reboot has completed.
    return expirationRunners.containsKey(cardReaderInfo.getAddress());
  }

  /**
   * True if any tracked update is blocking on a reader type that needs the blocking screen.
   */
  public boolean isProcessingBlockingR12FirmwareUpdate() {
    boolean isBlocking = false;
    for (FirmwareUpdateState state : readerUpdates.values()) {
      if (state.isBlocking && CardReaderInfo.readerRequiresBlockingFirmwareUpdateScreen(
          state.readerType)) {
        isBlocking = true;
        break;
      }
    }
    // Any reader still in its recent-reboot period also makes this true, whatever its type or
    // blocking flag.
    return isBlocking || !expirationRunners.isEmpty();
  }

  /**
   * Listeners are told of success before the reader processes the response.
   */
  void handleServerCallSuccess(CardReader cardReader, AssetUpdateResponse res) {
    for (FirmwareUpdateListener listener : listeners) {
      listener.onFirmwareManifestServerResponseSuccess(cardReader.getCardReaderInfo());
    }
    cardReader.processFirmwareUpdateResponse(res);
  }

  void handleServerCallError(CardReaderInfo cardReaderInfo,
      ReceivedResponse<? extends AssetUpdateResponse> received) {
    firmwareUpdateLogger
        .logFirmwareUpdateEvent(cardReaderInfo, sessionIdForReader(cardReaderInfo),
            ReaderEventName.FW_UPDATE_SERVER_ERROR);
    Timber.d("sendFirmwareManifestToServer failed: %s", received);
    for (FirmwareUpdateListener listener : listeners) {
      listener.onFirmwareManifestServerResponseFailure(cardReaderInfo);
    }
    // State and session ID are dropped only after the event is logged with that ID. Listeners get
    // the server-failure callback but no aborted or error call.
    readerUpdates.remove(cardReaderInfo.getAddress());
    removeSessionIdForReader(cardReaderInfo);
  }

  /**
   * @param cardReaderInfo The reader we care about
   * @param reboot The info provided by Tarkin about rebooting needs for this asset
   * @return true if this asset includes a reboot stage for this reader
   */
  static boolean isRebootingAsset(CardReaderInfo cardReaderInfo, Asset.Reboot reboot) {
    // YES counts for every reader and NO for none. BLE counts only for a wireless reader and AUDIO
    // only for an audio reader, so BLE on an audio-only reader returns false, as does any other
    // value.
    if (reboot == Asset.Reboot.YES) {
      return true;
    } else if (reboot == Asset.Reboot.NO) {
      return false;
    } else {
      if (cardReaderInfo.isWireless() && reboot == Asset.Reboot.BLE) {
        return true;
      }
      if (cardReaderInfo.isAudio() && reboot == Asset.Reboot.AUDIO) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return true if the reader's firmware update has completed - with or without updates
   */
  boolean isFwupComplete(String address) {
    // Also true for a reader that never started an update, or whose start call carried an empty
    // asset list.
    return !readerUpdates.containsKey(address);
  }

  /**
   * Starts two timers of {@link #REBOOT_TRACKING_MILLIS_R12}: one that notifies listeners if the
   * reader has not reconnected by then, and one that ends the recent-reboot period for the reader.
   */
  private void addReaderRebootTimer(CardReaderInfo cardReaderInfo) {
    String address = cardReaderInfo.getAddress();
    // Replace any timer still pending for this reader.
    removeWaitingForReconnectTimer(address);
    FailureToReconnectRunner failureToReconnectRunner =
        new FailureToReconnectRunner(address, cardReaderInfo);
    waitingForReconnectReaders.put(address, failureToReconnectRunner);
    // Both runners use the same delay, so the failure notice and the end of the recent-reboot
    // period fall together unless a reattach or a pairing success cancels one first.
    mainThread.executeDelayed(failureToReconnectRunner, REBOOT_TRACKING_MILLIS_R12);

    // The earlier expiration runner is cancelled first so it cannot end the new period before its
    // full delay.
    removeReconnectExpirationRunner(address);
    ReconnectExpirationRunner expirationRunner = new ReconnectExpirationRunner(address);
    expirationRunners.put(address, expirationRunner);
    mainThread.executeDelayed(expirationRunner, REBOOT_TRACKING_MILLIS_R12);
  }

  /**
   * @param address the address to look for.
   */
  private void removeWaitingForReconnectTimer(String address) {
    // Removing the map entry and cancelling the runner together keeps the map and the main-thread
    // queue in step.
    FailureToReconnectRunner failureRunner = waitingForReconnectReaders.remove(address);
    mainThread.cancel(failureRunner);
  }

  /**
   * @param address the address to look for.
   */
  private void removeReconnectExpirationRunner(String address) {
    ReconnectExpirationRunner expirationRunner = expirationRunners.remove(address);

    mainThread.cancel(expirationRunner);
  }

  String sessionIdForReader(CardReaderInfo cardReaderInfo) {
    String cardAddress = cardReaderInfo.getAddress();

    // The ID is created lazily, so the first logged event of an attempt fixes it, and a call after
    // removeSessionIdForReader starts a new ID.
    if (!hasSessionIdForReader(cardAddress)) {
      firmwareUpdateSessionIdsByReader.put(cardAddress, uuidGenerator.randomUUID());
    }

    return firmwareUpdateSessionIdsByReader.get(cardAddress);
  }

  boolean hasSessionIdForReader(String cardAddress) {
    return firmwareUpdateSessionIdsByReader.containsKey(cardAddress);
  }

  void removeSessionIdForReader(CardReaderInfo cardReaderInfo) {
    firmwareUpdateSessionIdsByReader.remove(cardReaderInfo.getAddress());
  }

  @Override public void onPairingSuccess(WirelessConnection wirelessConnection) {
    String cardReaderAddress = wirelessConnection.getAddress();
    // Pairing success ends the recent-reboot period at once: the runner is taken out of the map
    // and cancelled, and running it then only removes a key that is already gone.
    ReconnectExpirationRunner fwupCompletedRunner = expirationRunners.remove(cardReaderAddress);
    if (fwupCompletedRunner != null) {
      mainThread.cancel(fwupCompletedRunner);
      fwupCompletedRunner.run();
    }
  }

  @Override public void onPairingFailed(WirelessConnection wirelessConnection, BleErrorType bleError) {
    // Intentionally do nothing -- the reconnect timer reports that the reader did
    // not successfully reconnect.
  }

  @Override public void onReaderForceUnPair(WirelessConnection wirelessConnection) {
    // Intentionally do nothing.
  }

  // Notifies listeners that the reader did not reconnect in time after a rebooting asset.
  private class FailureToReconnectRunner implements Runnable {
    private final String address;
    private final CardReaderInfo cardReaderInfo;

    FailureToReconnectRunner(String address, CardReaderInfo cardReaderInfo) {
      this.address = address;
      this.cardReaderInfo = cardReaderInfo;
    }

    @Override public void run() {
      // It clears its own entry first, so the reader no longer counts as waiting while listeners
      // react.
      removeWaitingForReconnectTimer(address);

      for (FirmwareUpdateListener listener : listeners) {
        listener.onReaderFailedToConnectAfterRebootingFwup(cardReaderInfo);
      }
    }
  }

  // Ends the period in which the reader counts as having recently completed a rebooting asset.
  private class ReconnectExpirationRunner implements Runnable {
    private final String address;

    ReconnectExpirationRunner(String address) {
      this.address = address;
    }

    @Override public void run() {
      // Removing the key is what makes hasRecentRebootAssetCompleted false again for this address.
      expirationRunners.remove(address);
    }
  }

  /**
   * Per-reader progress: the asset list, whether any asset is blocking, the reader type, and the
   * index of the asset being installed.
   */
  private static class FirmwareUpdateState {
    private final List<FirmwareUpdater.AssetDescriptor> assets;
    private final boolean isBlocking;
    private final CardData.ReaderType readerType;
    private int currentIndex;

    private FirmwareUpdateState(List<FirmwareUpdater.AssetDescriptor> assetDescriptors,
        CardData.ReaderType readerType) {
      assets = assetDescriptors;
      this.readerType = readerType;
      boolean isBlocking = false;
      // A single blocking asset makes the whole update blocking.
      for (FirmwareUpdater.AssetDescriptor assetDescriptor : assetDescriptors) {
        if (assetDescriptor.blocking) {
          isBlocking = true;
          break;
        }
      }
      this.isBlocking = isBlocking;
      currentIndex = 0;
    }

    /**
     * Sums all asset sizes, then adds finished assets in full and the current asset in proportion.
     * Example: sizes 100 and 300, currentIndex 1 and assetPercentage 50 give 100 + 150 = 250, and
     * 250 * 100 / 400 = 62.5.
     */
    private int scale(int assetPercentage) {
      int totalSize = 0;
      for (FirmwareUpdater.AssetDescriptor assetDescriptor : assets) {
        totalSize += assetDescriptor.size;
      }

      float currentAmount = 0;
      // tally the amount that's already been updated
      for (int i = 0; i < currentIndex; i++) {
        currentAmount += assets.get(i).size;
      }
      // Add the current asset's share and express the result as a percentage of the total size.
      currentAmount += (assetPercentage / 100f) * assets.get(currentIndex).size;
      // The int cast truncates, so 62.5 becomes 62.
      return (int) (currentAmount * 100f / totalSize);
    }
  }
}
