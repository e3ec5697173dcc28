package com.squareup.ui.settings.paymentdevices;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.cardreader.BatteryLevel;
import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.SavedCardReader;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.cardreader.dipper.FirmwareUpdateListener;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.internet.InternetState;
import com.squareup.protos.client.bills.CardData;
import com.squareup.thread.Main;
import com.squareup.ui.settings.paymentdevices.pairing.WirelessPairingEventListener;
import com.squareup.util.Clock;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.observables.ConnectableObservable;
import rx.subscriptions.Subscriptions;

import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_APPLYING_BLOCKING_FWUP_BUNDLE;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_BATTERY_DEAD;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_BATTERY_LOW;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_BLE_DISCONNECTED;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_BLUETOOTH_DISCONNECTED;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_CHECKING_SERVER_FOR_FWUP;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_IS_FWUP_REBOOTING;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_READY;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_SS_ESTABLISHING_SESSION;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_SS_OFFLINE_SWIPE_ONLY;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_SS_SERVER_DENIED;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_STILL_BLE_PAIRING;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_TAMPERED;
import static com.squareup.ui.settings.paymentdevices.ReaderState.Type.READER_TMS_INVALID;
import static io.reactivex.BackpressureStrategy.LATEST;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static rx.Observable.combineLatest;

/**
 * Places where a reader's information becomes available:
 * <ul>
 * <li> BranRemoteReader (card reader on paired device)</li>
 * <li> SavedCardReader (i.e. "stored card reader" in this Java package)</li>
 * <li> BLE reader discoveries</li>
 * <li> The card reader hub, which knows about all 'attached' card readers</li>
 * </ul>
 */
public class CardReaderOracle {

  /**
   * Debounce interval, in milliseconds, applied to reader state emissions.
   */
  private static final int R6_ESTABLISHING_COMMS_DEBOUNCE_INTERVAL = 400;

  /**
   * An observable Collection<ReaderState>, containing the union of:
   * <ul>
   * <li> BLE classic connection status of the card reader on a paired device.</li>
   * <li> {@link SavedCardReader}s, i.e. "stored card readers"</li>
   * <li> BLE reader discoveries </li>
   * <li> Readers that have been attached to the hub.</li>
   * </ul>
   */
  private ConnectableObservable<Collection<ReaderState>> readerStates;

  /**
   * Holds the addresses of readers whose firmware manifest is awaiting a server response.
   */
  private final Set<String> readersWithFwupCheckInProgress = new HashSet<>();
  private Subscription readerStatesSubscription = Subscriptions.unsubscribed();
  private Subscription dipperEventsSubscription = Subscriptions.unsubscribed();
  private Subscription cardReaderInfosSubscription = Subscriptions.unsubscribed();

  @Inject public CardReaderOracle(
      CardReaderHub cardReaderHub,
      FirmwareUpdateDispatcher firmwareUpdateDispatcher,
      ConnectivityMonitor connectivityMonitor,
      BranRemoteCardReader branRemoteCardReader,
      StoredCardReaders storedCardReaders,
      CardReaderListeners cardReaderListeners,
      Clock clock,
      @Main Scheduler mainScheduler) {


    this.cardReaderHub = cardReaderHub;
    this.firmwareUpdateDispatcher = firmwareUpdateDispatcher;
    this.connectivityMonitor = connectivityMonitor;
    this.branRemoteCardReader = branRemoteCardReader;
    this.storedCardReaders = storedCardReaders;
    this.mainScheduler = mainScheduler;
    internalCardReaderAttachListener = new InternalCardReaderAttachListener();
    internalFirmwareUpdateListener = new InternalFirmwareUpdateListener();
    internalWirelessPairingEventListener = new InternalWirelessPairingEventListener();
    // Each relay starts with a value, because combineLatest emits nothing until every source has
    // emitted at least once.
    readerBleStatesRelay = BehaviorRelay.create(Collections.<String, ReaderState>emptyMap());
    readerOverrideEventsRelay = BehaviorRelay.create(Collections.<String, ReaderState>emptyMap());
    // The value carried by this relay is ignored. Any emission just triggers a recompute.
    readerFirmwareUpdatesRelay = BehaviorRelay.create(0);


    this.cardReaderListeners = cardReaderListeners;
    this.clock = clock;
  }

  private final CardReaderHub cardReaderHub;
  private final FirmwareUpdateDispatcher firmwareUpdateDispatcher;
  private final ConnectivityMonitor connectivityMonitor;
  private final BranRemoteCardReader branRemoteCardReader;
  private final StoredCardReaders storedCardReaders;
  private final CardReaderHub.CardReaderAttachListener internalCardReaderAttachListener;
  private final FirmwareUpdateListener internalFirmwareUpdateListener;
  private final WirelessPairingEventListener internalWirelessPairingEventListener;
  private final CardReaderListeners cardReaderListeners;
  private final Clock clock;
  private final Scheduler mainScheduler;

  private final BehaviorRelay<Map<String, ReaderState>> readerBleStatesRelay;
  private final BehaviorRelay<Map<String, ReaderState>> readerOverrideEventsRelay;
  private final BehaviorRelay<Integer> readerFirmwareUpdatesRelay;


  public void initialize() {
    cardReaderHub.addCardReaderAttachListener(internalCardReaderAttachListener);

    firmwareUpdateDispatcher.addFirmwareUpdateListener(internalFirmwareUpdateListener);

    // Records the time of every successful BLE connection for that reader's MAC address, using the
    // injected clock.
    dipperEventsSubscription = cardReaderListeners.dipperEvents()
        .ofType(DipperEvent.BleConnectionSuccess.class)
        .subscribe(connectionSuccess -> storedCardReaders.updateLastConnectionSuccess(
            connectionSuccess.getDevice().getMacAddress(), clock.getCurrentTimeMillis()));

    // For each attached reader, the stored firmware version is refreshed and the hardware serial
    // number is filled in only if it is still empty.
    cardReaderInfosSubscription = cardReaderHub.cardReaderInfos().subscribe(cardReaderInfos -> {
      for (CardReaderInfo info : cardReaderInfos) {
        storedCardReaders.updateFirmwareVersionIfDifferent(info.getAddress(),
            info.getFirmwareVersion());
        storedCardReaders.updateHardwareSerialNumberIfNull(info.getAddress(),
            info.getHardwareSerialNumber());
      }
    });

    // Reader state sources can change many times in quick succession. The combined states are
    // debounced so that only the last emission of a burst reaches subscribers, and replayed so
    // the latest card reader oracle state is available to late subscribers.

    //noinspection unchecked
    readerStates = combineLatest(branRemoteCardReader.onConnectionStatusChangedRx1(),
        storedCardReaders.savedCardReaders(), readerBleStatesRelay,
        cardReaderHub.cardReaderInfos(), readerOverrideEventsRelay, readerFirmwareUpdatesRelay,
        RxJavaInterop.toV1Observable(connectivityMonitor.internetState(), LATEST),
        (connected, savedStoredReaders, readerBleStates, attachedReaders, overrideEvents,
            ignore, internetState) -> {

          //Each source is keyed by mac address, so the same reader can appear in several of them.

          //To determine the complete state of readerStates, we merge the states in the
          //following order: savedStoredReaders, readerBleStates, attachedReaders, overrideEvents.

          //LinkedHashMap keeps the order in which each reader was first seen.

          Map<String, ReaderState> result = new LinkedHashMap<>();

          //the first non-BLE reader
          if (connected) {
            // This is only read while the connection status reports connected. It is taken from
            // branRemoteCardReader directly, not from the emitted value.
            CardReaderInfo broughtReader = branRemoteCardReader.getCardReaderInfo();
            ReaderState firstReaderState =
                new ReaderState(null, null, broughtReader.getAddress(), broughtReader,
                    READER_READY, null, broughtReader.getFirmwareVersion()
                , broughtReader.getHardwareSerialNumber());
            applyReaderState(result, firstReaderState);
          }

          //Now, readers that we've talked to over Bluetooth in the past
          for (SavedCardReader savedStoredReader : savedStoredReaders.values()) {
            // Bluetooth Classic readers and BLE readers get different disconnected types, so the
            // UI can tell the transport apart while the reader is absent.
            ReaderState.Type type = savedStoredReader.isBluetoothClassic
                ? READER_BLUETOOTH_DISCONNECTED
                : READER_BLE_DISCONNECTED;

            ReaderState savedReaderState =
                new ReaderState(savedStoredReader.name, savedStoredReader.serialNumberLast4,
                    savedStoredReader.macAddress, null, type,
                    savedStoredReader.lastConnectionSuccessUtcMillis,
                    savedStoredReader.firmwareVersion, savedStoredReader.hardwareSerialNumber);
            applyReaderState(result, savedReaderState);
          }

          for (ReaderState bleStateReader : readerBleStates.values()) {
            applyReaderState(result, bleStateReader);
          }

          // Attached readers are merged after saved and BLE states, so a connected reader's
          // hub-derived type replaces its saved disconnected type under the same address.
          for (CardReaderInfo attached : attachedReaders) {
            ReaderState attachedReaderState = new ReaderState(null, null,
                attached.getAddress(), attached, interpretCardReaderInfo(attached, internetState),
                null,
                attached.getFirmwareVersion(),
                attached.getHardwareSerialNumber());
            applyReaderState(result, attachedReaderState);
          }

          // Overrides are applied last, so a state set by startEventOverrideForReader wins over
          // the state derived for an attached reader until the override is removed.
          for (ReaderState eventOverride : overrideEvents.values()) {
            applyReaderState(result, eventOverride);
          }

          // The result keeps the order in which each address was first added, so a reader seen
          // first as a saved reader stays in that slot after later sources merge into it.
          return result.values();
        })
        // Only emit once no newer state arrived within the debounce interval
        .debounce(R6_ESTABLISHING_COMMS_DEBOUNCE_INTERVAL, MILLISECONDS, mainScheduler)
        .replay(1);

    // Connecting here starts the shared chain exactly once, so every caller of readerStates() sees
    // the same debounced, replayed stream. Calling readerStates() before initialize() returns
    // null, because the field is only assigned above.
    readerStatesSubscription = readerStates.connect();
  }

  /**
   * An observable Collection<ReaderState>, containing the union of:
   * <ul>
   * <li> BLE classic connection status of the card reader on a paired device.</li>
   * <li> SavedCardReaders, i.e. "stored card readers"</li>
   * <li> Card reader BLE information from the BLE reader discovery.</li>
   * <li> Readers that have been attached to the hub.</li>
   * </ul>
   */
  public Observable<Collection<ReaderState>> readerStates() {
    return readerStates;
  }

  FirmwareUpdateListener getInternalFirmwareUpdateListener() {
    return internalFirmwareUpdateListener;
  }

  public WirelessPairingEventListener getPairingEventListener() {
    return internalWirelessPairingEventListener;
  }

  // Set the state of a specific reader, merging it with any state already present.
  // LinkedHashMap is used to preserve the original insertion order when overwriting a value.
  private static void applyReaderState(Map<String, ReaderState> map, ReaderState newState) {
    // The first state for an address is stored as is. A later state for the same address is merged
    // into it through ReaderState.createReaderStateByMergingInfoFrom, with the old state first and
    // the new state second.
    if (!map.containsKey(newState.cardReaderAddress)) {
      map.put(newState.cardReaderAddress, newState);
    } else {
      ReaderState oldState = map.get(newState.cardReaderAddress);
      map.put(newState.cardReaderAddress,
          ReaderState.createReaderStateByMergingInfoFrom(oldState, newState));
    }
  }

  /**
   * Derives a UI state from a given card reader's info.
   *
   * The checks are made in this order, the first match deciding the state: whether the hub
   * still owns the reader, whether it is a smart reader, a pending firmware manifest check, a
   * recently completed rebooting firmware asset, a blocking firmware update in progress,
   * tampering, a denied or missing secure session, the TMS country code, acquired system info,
   * internet connectivity, and finally the battery level.
   */
  private ReaderState.Type interpretCardReaderInfo(CardReaderInfo cardReaderInfo,
      InternetState internetState) {
    // A reader listed in cardReaderInfos but no longer held by the hub is reported as disconnected
    // before any other check runs.
    if (cardReaderHub.getCardReader(cardReaderInfo.getCardReaderId()) == null) {
      return READER_BLE_DISCONNECTED;
    }

    // Non-smart readers skip every firmware, secure session and connectivity check.
    if (!cardReaderInfo.isSmartReader()) {
      return READER_READY;
    }

    // This set is filled and emptied only by the firmware manifest callbacks below. Its changes
    // reach this method only because those callbacks also poke readerFirmwareUpdatesRelay.
    if (readersWithFwupCheckInProgress.contains(cardReaderInfo.getAddress())) {
      return READER_CHECKING_SERVER_FOR_FWUP;
    }

    if (firmwareUpdateDispatcher.hasRecentRebootAssetCompleted(cardReaderInfo)) {
      return READER_IS_FWUP_REBOOTING;
    }

    if (cardReaderInfo.isFirmwareUpdateBlocking() && cardReaderInfo.isFirmwareUpdateInProgress()) {
      return READER_APPLYING_BLOCKING_FWUP_BUNDLE;
    }

    if (cardReaderInfo.getTamperStatus() == CrTamperStatus.CR_TAMPER_STATUS_TAMPERED) {
      return READER_TAMPERED;
    }

    if (cardReaderInfo.getSecureSessionState() == CardReaderInfo.SecureSessionState.DENIED) {
      return READER_SS_SERVER_DENIED;
    }

    if (!cardReaderInfo.hasSecureSession()) {
      return READER_SS_ESTABLISHING_SESSION;
    }

    if (!cardReaderInfo.hasValidTmsCountryCode()) {
      return READER_TMS_INVALID;
    }

    if (!cardReaderInfo.isSystemInfoAcquired()) {
      return ReaderState.Type.READER_COMMS_CONNECTING;
    }

    // Any internet state other than CONNECTED, including an unknown one, yields the offline
    // swipe-only state.
    if (internetState != InternetState.CONNECTED) {
      return READER_SS_OFFLINE_SWIPE_ONLY;
    }

    if (cardReaderInfo.isBatteryDead()) {
      return READER_BATTERY_DEAD;
    }

    if (BatteryLevel.isBatteryLow(cardReaderInfo)) {
      return READER_BATTERY_LOW;
    }

    return READER_READY;
  }

  /**
   * Allows the current reader state of a given reader to be overridden.
   *
   * ReaderState overrides are keyed by reader address.
   */
  public void startEventOverrideForReader(CardReaderInfo cardReaderInfo, ReaderState.Type readerType) {
    // The current map is copied into a new map before the change, so the relay receives a new
    // instance and the previously emitted map is never mutated.
    Map<String, ReaderState> overrides =
        new LinkedHashMap<>(readerOverrideEventsRelay.getValue());
    ReaderState overrideReaderState =
        new ReaderState(null, null, cardReaderInfo.getAddress(), cardReaderInfo, readerType, null,
            null, null);
    // There is at most one override per address. A new override replaces any earlier one for the
    // same reader.
    overrides.put(cardReaderInfo.getAddress(), overrideReaderState);
    readerOverrideEventsRelay.call(overrides);
  }

  private void startEventOverrideForReaderForFwupProgress(CardReaderInfo cardReaderInfo,
      ReaderState.Type readerType, int progress, int total) {
    Map<String, ReaderState> overrides =
        new LinkedHashMap<>(readerOverrideEventsRelay.getValue());
    ReaderState overrideReaderState =
        new ReaderState.ForFwupProgress(null, null, cardReaderInfo.getAddress(), cardReaderInfo,
            readerType, null, null, null, progress, total);

    overrides.put(cardReaderInfo.getAddress(), overrideReaderState);
    readerOverrideEventsRelay.call(overrides);
  }

  /**
   * Removes an emitted ReaderState override for the given reader.
   *
   * @see #startEventOverrideForReader
   */
  public void stopEventOverrideForReader(CardReaderInfo cardReaderInfo) {
    // Create the map from the previous value instead of old map so the events keep emitting
    Map<String, ReaderState> overrides = new LinkedHashMap<>(readerOverrideEventsRelay.getValue());
    // Removing an address that has no override still emits a copy, which causes a recompute.
    overrides.remove(cardReaderInfo.getAddress());
    readerOverrideEventsRelay.call(overrides);
  }

  public void destroy() {
    // This stops the replay connection, the subscriptions made in initialize() to dipper events
    // and reader infos, and the listeners registered there.
    readerStatesSubscription.unsubscribe();
    dipperEventsSubscription.unsubscribe();
    cardReaderInfosSubscription.unsubscribe();
    cardReaderHub.removeCardReaderAttachListener(internalCardReaderAttachListener);
    firmwareUpdateDispatcher.removeFirmwareUpdateListener(internalFirmwareUpdateListener);
  }

  private class InternalCardReaderAttachListener implements CardReaderHub.CardReaderAttachListener {
    @Override public void onCardReaderRemoved(CardReader cardReader) {

      CardReaderInfo info = cardReader.getCardReaderInfo();
      // A reader without info has no address to clear, so it is ignored.
      if (info == null) {
        return;
      }

      String macAddress = info.getAddress();

      // Do check the "stolen" BLE discoveries.
      Map<String, ReaderState> stolenBleDiscoveries =
          new LinkedHashMap<>(readerBleStatesRelay.getValue());
      // The relay is only pushed when an entry was actually removed, to avoid a needless
      // recompute.
      if (stolenBleDiscoveries.remove(macAddress) != null) {
        readerBleStatesRelay.call(stolenBleDiscoveries);
      }
      // As always, don't push if there was no state change.

      stopEventOverrideForReader(info);
    }

    @Override public void onCardReaderAdded(CardReader cardReader) {
    }
  }

  private class InternalFirmwareUpdateListener implements FirmwareUpdateListener {
    // FirmwareUpdateListener

    @Override public void onSendFirmwareManifestToServer(CardReaderInfo cardReaderInfo) {
      readersWithFwupCheckInProgress.add(cardReaderInfo.getAddress());
      // The relay's value is never read by the combiner. Emitting 0 only forces combineLatest to
      // recompute, so readersWithFwupCheckInProgress is consulted again.
      readerFirmwareUpdatesRelay.call(0);
    }

    @Override
    public void onFirmwareManifestServerResponseSuccess(CardReaderInfo cardReaderInfo) {
      // Removing on both success and failure ensures the reader never stays in
      // READER_CHECKING_SERVER_FOR_FWUP once the server has answered.
      readersWithFwupCheckInProgress.remove(cardReaderInfo.getAddress());
      readerFirmwareUpdatesRelay.call(0);
    }

    @Override
    public void onFirmwareManifestServerResponseFailure(CardReaderInfo cardReaderInfo) {
      readersWithFwupCheckInProgress.remove(cardReaderInfo.getAddress());
      readerFirmwareUpdatesRelay.call(0);
    }

    @Override
    public void onFirmwareUpdateStarted(CardReaderInfo cardReaderInfo, boolean isAssetBlocking) {
      // Non-blocking updates never produce an override. The reader keeps its derived state.
      if (!isAssetBlocking) {
        return;
      }
      startEventOverrideForReader(cardReaderInfo,
          ReaderState.Type.READER_APPLYING_BLOCKING_FWUP_BUNDLE);
    }

    @Override
    public void onFirmwareUpdateProgress(CardReaderInfo cardReaderInfo, boolean isAssetBlocking,
        int percentComplete, int numBlocksSent, boolean isRebootingBundle) {
      if (!isAssetBlocking) {
        return;
      }

      ReaderState.Type type = ReaderState.Type.READER_APPLYING_BLOCKING_FWUP_BUNDLE;
      if (isRebootingBundle) {
        type = ReaderState.Type.READER_APPLYING_BLOCKING_AND_REBOOTING_FWUP_BUNDLE;
      }
      startEventOverrideForReaderForFwupProgress(cardReaderInfo, type, numBlocksSent,
          percentComplete);
    }

    @Override
    public void onFirmwareUpdateComplete(CardReaderInfo cardReaderInfo, boolean blocking) {
      // After a reboot asset completes, the reader shows the rebooting state instead of reverting
      // to its derived state.
      if (firmwareUpdateDispatcher.hasRecentRebootAssetCompleted(cardReaderInfo)) {
        startEventOverrideForReader(cardReaderInfo, ReaderState.Type.READER_IS_FWUP_REBOOTING);
      } else {
        stopEventOverrideForReader(cardReaderInfo);
      }
    }

    @Override
    public void onFirmwareUpdateAborted(CardReaderInfo cardReaderInfo, boolean blocking) {
      stopEventOverrideForReader(cardReaderInfo);
    }

    @Override
    public void onFirmwareUpdateError(CardReaderInfo cardReaderInfo, boolean blocking,
        CrsFirmwareUpdateResult reason) {
      // A non-blocking error just clears any override. A blocking error pins READER_FWUP_ERROR
      // until another callback clears it.
      if (!blocking) {
        stopEventOverrideForReader(cardReaderInfo);
        return;
      }
      startEventOverrideForReader(cardReaderInfo, ReaderState.Type.READER_FWUP_ERROR);
    }

    @Override
    public void onReaderFailedToConnectAfterRebootingFwup(CardReaderInfo cardReaderInfo) {
      stopEventOverrideForReader(cardReaderInfo);
    }
  }

  private class InternalWirelessPairingEventListener implements WirelessPairingEventListener {

    @Override
    public void startedPairing(CardData.ReaderType readerType, WirelessConnection connection) {
      // The reader is stored before it shows as pairing, so a saved entry exists for the same
      // address for the pairing state to merge into.
      storedCardReaders.addOrUpdateStoredWirelessReader(
          connection);

      Map<String, ReaderState> stolenBleDiscoveries =
          new LinkedHashMap<>(readerBleStatesRelay.getValue());
      ReaderState savedReaderState =
          new ReaderState(null, null, connection.getAddress(), null,
              READER_STILL_BLE_PAIRING, null, null, null);
      // The pairing state is merged with any existing BLE state for this address rather than
      // replacing it.
      applyReaderState(stolenBleDiscoveries, savedReaderState);
      readerBleStatesRelay.call(stolenBleDiscoveries);
    }

    @Override
    public void succeededPairing(CardReaderInfo cardReaderInfo) {
      storedCardReaders.addOrUpdateStoredReader(cardReaderInfo);
      // Clear the pairing state of this reader from the BLE discoveries.
      Map<String, ReaderState> stolenBleDiscoveries =
          new LinkedHashMap<>(readerBleStatesRelay.getValue());
      // On success the pairing placeholder is removed. The stored reader and the hub then supply
      // this reader's state.
      if (stolenBleDiscoveries.remove(cardReaderInfo.getAddress()) != null) {
        readerBleStatesRelay.call(stolenBleDiscoveries);
      }
    }

    @Override
    public void failedPairing(String macAddress) {
      removeReader(macAddress);
    }

    private void removeReader(String macAddress) {
      // A failed pairing forgets the reader entirely, both its stored entry and its BLE state.
      storedCardReaders.removeStoredReader(macAddress);
      Map<String, ReaderState> stolenBleDiscoveries =
          new LinkedHashMap<>(readerBleStatesRelay.getValue());
      if (stolenBleDiscoveries.remove(macAddress) != null) {
        readerBleStatesRelay.call(stolenBleDiscoveries);
      }
    }
  }
}
