/*
 * Drives one Bluetooth LE card reader from its first GATT connect to READY, and then handles
 * losing it. Setup runs through service discovery, service-version and serial-number reads,
 * bonding, link tuning and enabling notifications. GATT callbacks and callers post BleAction
 * objects through onBleAction, and handleMessage unwraps them on the handler's looper.
 * onBleActionInternal then switches on the current BleConnectionState, issues the next BleSender
 * request and moves to the state that waits for its reply. Delayed runnables on the same handler
 * read the bond status, read link parameters and raise pairing timeouts, and cancelRunners drops
 * them whenever the flow changes course. A failure leads either to a silent reconnect, counted in
 * reconnectAttempts, or to a DESTROYING state where destroy tears down the link and card reader,
 * often followed by an auto-connect request made on the main thread.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Message;

import com.squareup.cardreader.BlePairingListener;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.ble.BleAction.ConnectedAction;
import com.squareup.cardreader.ble.BleAction.DestroyReader;
import com.squareup.cardreader.ble.BleAction.DisconnectedAction;
import com.squareup.cardreader.ble.BleAction.FailedCharacteristicRead;
import com.squareup.cardreader.ble.BleAction.FailedCharacteristicWrite;
import com.squareup.cardreader.ble.BleAction.FailedDescriptorWrite;
import com.squareup.cardreader.ble.BleAction.InitializeBle;
import com.squareup.cardreader.ble.BleAction.NotificationEnabled;
import com.squareup.cardreader.ble.BleAction.OldServicesCached;
import com.squareup.cardreader.ble.BleAction.PairingTimeout;
import com.squareup.cardreader.ble.BleAction.ReceivedBondState;
import com.squareup.cardreader.ble.BleAction.ReceivedConnectionInterval;
import com.squareup.cardreader.ble.BleAction.ReceivedReaderCommsVersion;
import com.squareup.cardreader.ble.BleAction.ReconnectDueToGattError;
import com.squareup.cardreader.ble.BleAction.ServiceCharacteristicVersion;
import com.squareup.cardreader.ble.BleAction.ServicesDiscovered;
import com.squareup.cardreader.ble.R12Gatt.BondStatus;
import com.squareup.dipper.events.BleConnectionState;
import com.squareup.dipper.events.BleDevice;
import com.squareup.dipper.events.BleErrorType;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.lang.reflect.Method;
import java.util.Locale;

import shadow.timber.log.Timber;

import static android.bluetooth.BluetoothGatt.GATT_SUCCESS;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_BOND_STATUS;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_COMMS_VERSION;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_CONNECTION_CONTROL;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_READ_CONN_INTERVAL;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_READ_DATA;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_READ_MTU;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER;
import static com.squareup.cardreader.ble.R12Gatt.UUID_CHARACTERISTIC_SERVICE_VERSION;
import static com.squareup.cardreader.ble.R12Gatt.UUID_DEVICE_INFORMATION_SERVICE;
import static com.squareup.cardreader.ble.R12Gatt.UUID_LCR_SERVICE;
import static com.squareup.dipper.events.BleErrorType.OLD_SERVICE_CACHED;
import static com.squareup.dipper.events.BleErrorType.SERVICE_VERSION_INCOMPATIBLE;
import static com.squareup.dipper.events.BleErrorType.TOO_MANY_RECONNECT_ATTEMPTS;
import static com.squareup.dipper.events.BleErrorType.UNABLE_TO_CREATE_BOND;
import static com.squareup.dipper.events.BleErrorType.UNKNOWN_ERROR_TYPE;

/**
 * Maintains the BLE connection state for a single {@link #bluetoothDevice} and handles the
 * actions it receives on {@link #bleHandler}.
 *
 * Actions that are not expected in the current state are handled by
 * {@link #handleUnexpectedAction}. If the connection can't be recovered, the connection is
 * destroyed and, where appropriate, an auto-connect is set up to reconnect later.
 */
public class BleConnectionStateMachine implements BleBondingBroadcastReceiver.BleBondSuccessListener,
    Handler.Callback {
  static final int PAIRING_TIMEOUT_DEFAULT_MILLIS = 8_000;
  static final int PAIRING_TIMEOUT_WAITING_FOR_CONNECT_MILLIS = 30_000;
  static final int PAIRING_TIMEOUT_WAITING_FOR_DISCONNECT_MILLIS = 10_000;
  /**
   * Limit on silent reconnects. Only RECONNECT_SILENTLY connects increment reconnectAttempts, so
   * starting from 0 the sequence runs: initial connect (0), first silent retry (1), second silent
   * retry (2). The third silent retry reaches 3, fails the 3 < 3 check and ends in a terminal
   * TOO_MANY_RECONNECT_ATTEMPTS failure.
   */
  static final int MAX_RECONNECT_ATTEMPTS = 3;

  private final Application application;
  private final BleBackendLegacy bleBackend;
  private final BleBondingBroadcastReceiver bleBondingBroadcastReceiver;
  private final BluetoothUtils bluetoothUtils;

  // This is the handler used to execute all business logic.
  private Handler bleHandler;

  private final BleReceiverFactory bleReceiverFactory;
  private final BleSender bleSender;
  private final BluetoothDevice bluetoothDevice;
  private final CardReaderFactory cardReaderFactory;
  private final CardReaderId cardReaderId;
  private final RealCardReaderListeners cardReaderListeners;
  private final MainThread mainThread;
  private final ThreadEnforcer bleThreadEnforcer;

  /**
   * Each runner is a single instance, so Handler.removeCallbacks can cancel exactly the copy that
   * was posted; cancelRunners removes all three.
   */
  private final BondStatusRunner bondStatusRunner;
  private final CommsRunner commsRunner;
  private final TimeoutRunner timeoutRunner;
  /**
   * Delays used during setup: 500 ms between the connection-control writes and reading the link
   * parameters, and 1000 ms between receiving the serial number and reading the reader's bond
   * status.
   */
  static final int CONNECTION_SETUP_MTU_DELAY_MILLIS = 500;
  static final int CONNECTION_SETUP_BONDING_DELAY_MILLIS = 1000;

  /**
   * Count of silent reconnects in the current run of attempts. It is reset to 0 by destroy,
   * firePairingSuccess, fireReaderForceUnpaired and every terminal failure.
   */
  private int reconnectAttempts;

  /**
   * The last action handled. The next call compares against it so that a repeated ConnectedAction
   * or ServicesDiscovered is let through instead of tearing the connection down.
   */
  private BleAction previousAction;
  private BleConnectionState state;
  /**
   * Set from InitializeBle. It chooses autoConnect for connectGatt and, together with the state,
   * decides whether setState restarts the pairing timer.
   */
  private BleConnectType bleConnectType;

  /**
   * Message.what tag for posted actions. handleMessage ignores other codes, and the CREATED branch
   * clears pending tagged messages with removeMessages.
   */
  static final int BLE_MESSAGE_MAGIC_NUMBER = 42;

  public BleConnectionStateMachine(Application application,
      BleBackendLegacy bleBackend,
      BleBondingBroadcastReceiver bleBondingBroadcastReceiver, BluetoothUtils bluetoothUtils,
      Handler bleHandler,
      BleReceiverFactory bleReceiverFactory,
      BleSender bleSender,
      BluetoothDevice bluetoothDevice,
      CardReaderFactory cardReaderFactory, CardReaderId cardReaderId,
      RealCardReaderListeners cardReaderListeners,
      MainThread mainThread,
      ThreadEnforcer bleThreadEnforcer) {
    this.application = application;
    this.bleBackend = bleBackend;
    this.bleBondingBroadcastReceiver = bleBondingBroadcastReceiver;
    this.bluetoothUtils = bluetoothUtils;
    // Wraps the given handler's looper in a new Handler with this class as callback, so posted
    // actions reach handleMessage on that looper's thread. removeMessages and removeCallbacks only
    // affect messages posted through this instance.
    this.bleHandler = new Handler(bleHandler.getLooper(), this);
    this.bleReceiverFactory = bleReceiverFactory;
    this.bleSender = bleSender;
    this.bluetoothDevice = bluetoothDevice;
    this.cardReaderFactory = cardReaderFactory;
    this.cardReaderId = cardReaderId;
    this.cardReaderListeners = cardReaderListeners;
    this.mainThread = mainThread;
    this.bleThreadEnforcer = bleThreadEnforcer;

    bondStatusRunner = new BondStatusRunner();
    timeoutRunner = new TimeoutRunner();
    commsRunner = new CommsRunner();

    // Every machine starts in CREATED, where InitializeBle is the only action handled normally.
    this.state = BleConnectionState.CREATED;
  }

  @Override public boolean handleMessage(Message message) {
    // Throws unless running on the BLE thread. Returning false for any other what code leaves that
    // message to the Handler's own handling.
    bleThreadEnforcer.confine();
    if (message.what != BLE_MESSAGE_MAGIC_NUMBER) {
      return false;
    }
    BleAction event = (BleAction) message.obj;
    onBleActionInternal(event);
    return true;
  }

  /** Posts the action to {@link #bleHandler}, where it is handled. */
  public void onBleAction(BleAction bleAction) {
    // Can be called from other threads, such as GATT or broadcast callbacks. The action is handled
    // only when the looper reaches it, after any actions already queued.
    Message message = bleHandler.obtainMessage(BLE_MESSAGE_MAGIC_NUMBER);
    message.obj = bleAction;
    bleHandler.sendMessage(message);
  }

  private void onBleActionInternal(BleAction bleAction) {
    bleThreadEnforcer.confine();
    // The connection and state are captured before the switch. The main-thread log therefore
    // records the state the action arrived in, not the state it led to.
    WirelessConnection connection = bleConnection();
    BleConnectionState connectionState = state;

    mainThread.execute(() -> {
      cardReaderListeners.getReaderEventLogger()
          .logBleConnectionAction(cardReaderId, connection, connectionState, bleAction);
    });

    switch (state) {
      case CREATED:
        if (bleAction instanceof BleAction.InitializeBle) {
          bleConnectType = ((BleAction.InitializeBle) bleAction).bleConnectType;

          mainThread.execute(() -> {
            cardReaderListeners.getReaderEventLogger()
                .logBleConnectionEnqueued(bleConnection(), bleConnectType);
          });

          // Only silent reconnects count toward the limit; a fresh connect request leaves the
          // count unchanged.
          if (bleConnectType == BleConnectType.RECONNECT_SILENTLY) {
            reconnectAttempts++;
          }
          if (reconnectAttempts < MAX_RECONNECT_ATTEMPTS) {
            setState(BleConnectionState.WAITING_FOR_CONNECTION_TO_READER);
            // Drops actions still queued from an earlier attempt, so they are not judged against
            // the new waiting state.
            bleHandler.removeMessages(BLE_MESSAGE_MAGIC_NUMBER);

            if (bluetoothUtils.isConnectedBle(bluetoothDevice)) {
              // Report that the device is already connected.
              DipperEvent.BleAlreadyConnected event = new DipperEvent.BleAlreadyConnected(getBleDevice());
              mainThread.execute(() -> cardReaderListeners.publishDipperEvent(event));
            }

            // The InitializeHelper invokes BluetoothDevice#connectGatt.
            bleSender.initialize(newInitializeHelper());
          } else {
            setState(BleConnectionState.DESTROYING_FOR_TOO_MANY_RECONNECT_ATTEMPTS);
            destroy();
            firePairingFailure(TOO_MANY_RECONNECT_ATTEMPTS, FailureMode.TERMINAL);
          }
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_CONNECTION_TO_READER:
        if (bleAction instanceof ConnectedAction) {
          int status = ((ConnectedAction) bleAction).status;
          // Any GATT status other than success during connect leads to a silent reconnect rather
          // than a teardown.
          if (status != GATT_SUCCESS) {
            reconnectSilently();
          } else {
            setState(BleConnectionState.WAITING_FOR_SERVICE_DISCOVERY);
            bleSender.discoverServices();
          }
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_SERVICE_DISCOVERY:
        if (bleAction instanceof ServicesDiscovered) {
          ServicesDiscovered servicesDiscovered = (ServicesDiscovered) bleAction;
          // A false success flag makes the machine retry the whole connection silently. A true
          // flag moves on to reading the service version characteristic.
          boolean discoveredR12Service = servicesDiscovered.success;
          if (discoveredR12Service) {
            setState(BleConnectionState.WAITING_FOR_SERVICE_CHARACTERISTIC_VERSION);
            bleSender.readCharacteristic(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_SERVICE_VERSION);
          } else {
            reconnectSilently();
          }
        } else if (bleAction instanceof OldServicesCached) {
          // A cached stale service table is terminal: the reader is destroyed and no auto-connect
          // is scheduled.
          setState(BleConnectionState.DESTROYING_FOR_OLD_SERVICES_CACHED);
          destroy();
          firePairingFailure(OLD_SERVICE_CACHED, FailureMode.TERMINAL);
        } else if (bleAction instanceof ConnectedAction && previousAction instanceof ConnectedAction) {
          // A repeated connection callback is ignored.
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_SERVICE_CHARACTERISTIC_VERSION:
        if (bleAction instanceof ServiceCharacteristicVersion) {
          ServiceCharacteristicVersion serviceCharacteristicVersion =
              (ServiceCharacteristicVersion) bleAction;
          // An incompatible service version is also terminal, with no auto-connect, whereas
          // disconnect paths schedule one.
          if (serviceCharacteristicVersion.isCompatible()) {
            setState(BleConnectionState.WAITING_FOR_SERIAL_NUMBER);
            bleSender.readCharacteristic(UUID_DEVICE_INFORMATION_SERVICE, UUID_CHARACTERISTIC_SERIAL_NUMBER);
          } else {
            setState(BleConnectionState.DESTROYING_FOR_INCOMPATIBLE_SERVICE_VERSION);
            destroy();
            firePairingFailure(SERVICE_VERSION_INCOMPATIBLE, FailureMode.TERMINAL);
          }
        } else if (bleAction instanceof ReceivedBondState) {
          // A bond state is not expected here; it is ignored.
          Timber.d("Received BondState when we didn't expect it, is this a Samsung device?");
        } else if (bleAction instanceof ServicesDiscovered) {
          // A repeated ServicesDiscovered is ignored.
          if (previousAction instanceof ServicesDiscovered) {
            ServicesDiscovered servicesDiscovered = (ServicesDiscovered) bleAction;
            boolean discoveredR12Service = servicesDiscovered.success;
            if (discoveredR12Service) {
              // Nothing to do, the services were already discovered.
            }
          } else {
            handleUnexpectedAction(bleAction, state);
          }
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_SERIAL_NUMBER:
        if (bleAction instanceof BleAction.ReceivedSerialNumber) {
          String serialNumber = ((BleAction.ReceivedSerialNumber) bleAction).serialNumber;
          // A null serial number is only logged; setup continues either way.
          if (serialNumber != null) {
            cardReaderListeners.getReaderEventLogger()
                .logSerialNumberReceived(bleConnection(), serialNumber);
          } else {
            Timber.d("Null serial number from BLE device information service");
          }
          setState(BleConnectionState.WAITING_FOR_BOND_STATUS_FROM_READER);
          // After 1000 ms, bondStatusRunner reads the bond status characteristic, and its reply
          // comes back as ReceivedBondState.
          bleHandler.postDelayed(bondStatusRunner, CONNECTION_SETUP_BONDING_DELAY_MILLIS);
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_BOND_STATUS_FROM_READER:
        if (bleAction instanceof BleAction.ReceivedBondState) {
          BondStatus bondStatus = ((BleAction.ReceivedBondState) bleAction).bondStatus;

          // NOT_BONDED and BONDED_TO_OTHER_PEER both start a new bond. BONDED_TO_CONNECTED_PEER
          // continues to link tuning only when the phone's own bond state is BOND_BONDED, and
          // bonds again otherwise. BONDING_FAILED retries the whole connection silently.
          switch (bondStatus) {
            case NOT_BONDED:
              createBond();
              break;

            case BONDED_TO_CONNECTED_PEER:
              if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                Timber.d("R12 thinks we're bonded, and so do we, continuing the process!");
                setState(BleConnectionState.WAITING_FOR_CONNECTION_INTERVAL);
                setUpMtuAndConnectionInterval();
              } else {
                Timber.d("R12 thinks we're bonded, but we're not, starting the process again");
                createBond();
              }
              break;

            case BONDING_FAILED:
              reconnectSilently();
              break;

            case BONDED_TO_OTHER_PEER:
              createBond();
              break;

            default:
              destroyForUnexpectedState("Unknown bond state: " + bondStatus);
              break;
          }

        } else if (bleAction instanceof BleAction.UnableToCreateBond) {
          // UnableToCreateBond is posted by createBond when it can neither start a bond nor remove
          // the existing one; it ends in a terminal failure.
          setState(BleConnectionState.DESTROYING_FOR_UNABLE_TO_CREATE_BOND);
          destroy();
          firePairingFailure(UNABLE_TO_CREATE_BOND, FailureMode.TERMINAL);
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_BOND:
        // The bond listener is removed on any action that arrives in this state, so later bond
        // broadcasts no longer post BondedWithReader.
        bleBondingBroadcastReceiver.removeBondSuccessListener(this);
        if (bleAction instanceof BleAction.BondedWithReader) {
          setState(BleConnectionState.WAITING_FOR_CONNECTION_INTERVAL);
          setUpMtuAndConnectionInterval();
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_CONNECTION_INTERVAL:
        // Reply to the first read made by commsRunner. The comms version read is issued right
        // after it, which matches the order this state and the next one expect.
        if (bleAction instanceof ReceivedConnectionInterval) {
          setState(BleConnectionState.WAITING_FOR_COMMS_VERSION);
          bleBackend.onConnectionIntervalReceived(
              ((ReceivedConnectionInterval) bleAction).value);
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_COMMS_VERSION:
        if (bleAction instanceof ReceivedReaderCommsVersion) {
          setState(BleConnectionState.WAITING_FOR_MTU_NOTIFICATIONS);
          bleBackend.setCommsVersion(((ReceivedReaderCommsVersion) bleAction).value);
          // The MTU characteristic's notifications are enabled first; its NotificationEnabled
          // moves on to the data characteristic.
          bleSender.enableNotifications(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_READ_MTU);
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_MTU_NOTIFICATIONS:
        if (bleAction instanceof NotificationEnabled) {
          setState(BleConnectionState.WAITING_FOR_DATA_NOTIFICATIONS);

          // This the last step we're waiting for, so after this completes, we should
          // be fully paired.
          bleSender.enableNotifications(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_READ_DATA);
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_DATA_NOTIFICATIONS:
        if (bleAction instanceof NotificationEnabled) {
          // The pairing timer is stopped before entering READY so it cannot tear down a finished
          // pairing.
          bleHandler.removeCallbacks(timeoutRunner);
          setState(BleConnectionState.READY);
          bleBackend.initializeCardReader();
          firePairingSuccess();
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case READY:
        // A disconnect while ready destroys the session. A forced unpair from the reader notifies
        // pairing listeners; any other disconnect schedules an auto-connect.
        if (bleAction instanceof DisconnectedAction) {
          setState(BleConnectionState.DESTROYING_FROM_DISCONNECT_WHILE_CONNECTED);
          destroy();
          if (((DisconnectedAction) bleAction).isReaderForceUnPair()) {
            fireReaderForceUnpaired();
          } else {
            reconnectWhenAvailable();
          }
        } else if (!(bleAction instanceof PairingTimeout)) {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_DISCONNECT_TO_SILENTLY_RECONNECT:
        // reconnectSilently closed the link and set this state. Its PairingTimeout starts the new
        // attempt. A DisconnectedAction in this state goes through handleUnexpectedAction, which
        // also calls connectSilently.
        if (bleAction instanceof PairingTimeout) {
          connectSilently();
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case POSSIBLY_DISCONNECTING:
        // A disconnect in this state destroys the session as a bad reader state and schedules an
        // auto-connect.
        if (bleAction instanceof DisconnectedAction) {
          setState(BleConnectionState.DESTROYING_FOR_BAD_READER_STATE);
          destroy();
          reconnectWhenAvailable();
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      case WAITING_FOR_RECONNECT_AFTER_GATT_ERROR:
        // Entered from handleUnexpectedAction after a GATT error on an initialized reader. Either
        // the disconnect or the timer finishes the teardown and schedules an auto-connect.
        if (bleAction instanceof DisconnectedAction || bleAction instanceof PairingTimeout) {
          setState(BleConnectionState.DESTROYING_AFTER_GATT_ERROR);
          destroy();
          reconnectWhenAvailable();
        } else {
          handleUnexpectedAction(bleAction, state);
        }
        break;

      // In every DESTROYING state all actions are dropped, so late GATT callbacks after a teardown
      // have no effect.
      case DESTROYING_FROM_DISCONNECT_WHILE_CONNECTED:
      case DESTROYING_FROM_SELLER_ACTION:
      case DESTROYING_FOR_ALREADY_BONDED:
      case DESTROYING_FOR_BAD_READER_STATE:
      case DESTROYING_FOR_INCOMPATIBLE_SERVICE_VERSION:
      case DESTROYING_FOR_OLD_SERVICES_CACHED:
      case DESTROYING_FOR_PAIRING_TIMEOUT:
      case DESTROYING_FOR_TOO_MANY_RECONNECT_ATTEMPTS:
      case DESTROYING_FOR_UNABLE_TO_CREATE_BOND:
      case DESTROYING_AFTER_GATT_ERROR:
      case DESTROYING_FOR_UNEXPECTED_STATE:
        break;
      default:
        destroyForUnexpectedState("Unknown state: " + state);
    }

    // Recorded after every branch, including ignored ones, so duplicate checks always compare
    // against the action handled just before.
    previousAction = bleAction;
  }

  private void createBond() {
    // The listener is registered before createBond is called, so even a bond broadcast that
    // arrives quickly still reaches onBonded.
    bleBondingBroadcastReceiver.addBondSuccessListener(this);
    // createBond returns false when the bond request could not start. That path falls back to
    // clearing any existing bond.
    if (bluetoothDevice.createBond()) {
      setState(BleConnectionState.WAITING_FOR_BOND);
    } else {
      try {
        Timber.d("#createBond didn't work, trying to remove the bond.");
        // Note that we cannot call bluetoothDevice#removeBond due to hiding APIs.
        Method m = bluetoothDevice.getClass().getMethod("removeBond");
        // If removeBond succeeds, the connection is retried silently so bonding starts fresh. If
        // it returns false or the reflection throws, UnableToCreateBond is posted. The state is
        // still WAITING_FOR_BOND_STATUS_FROM_READER at that point, so handling it ends in a
        // terminal failure.
        boolean didSucceed = (boolean) m.invoke(bluetoothDevice);
        if (didSucceed) {
          Timber.d("Successfully removed bond, reconnecting silently.");
          reconnectSilently();
        } else {
          onBleAction(new BleAction.UnableToCreateBond());
          Timber.d("Unable to remove bond programmatically. Ask the user to.");
        }
      } catch (Exception e) {
        onBleAction(new BleAction.UnableToCreateBond());
        Timber.d("Unable to remove bond programmatically. Ask the user to.");
      } finally {
        // The listener is removed here only on this failure path. A bond that did start keeps the
        // listener until the WAITING_FOR_BOND state handles an action.
        bleBondingBroadcastReceiver.removeBondSuccessListener(this);
      }
    }
  }

  @Override public void onBonded(BluetoothDevice bluetoothDevice) {
    // The receiver can report bonds for any device, so only a match with this device posts
    // BondedWithReader, which is handled later on the BLE thread.
    if (this.bluetoothDevice.equals(bluetoothDevice)) {
      onBleAction(new BleAction.BondedWithReader());
    }
  }

  /**
   * Pending runners are cancelled first so no stale read or timeout fires into the waiting state.
   * The failure event is non-terminal and carries the current attempt count. Closing the link is
   * expected to produce a DisconnectedAction or a timeout, and either one leads to
   * connectSilently.
   */
  void reconnectSilently() {
    cancelRunners();
    firePairingFailure(UNKNOWN_ERROR_TYPE, FailureMode.WILL_TRY_TO_RECONNECT);
    setState(BleConnectionState.WAITING_FOR_DISCONNECT_TO_SILENTLY_RECONNECT);
    bleSender.closeConnection();
  }

  /**
   * Resets to CREATED and handles InitializeBle directly rather than posting it, so no queued
   * action can slip in between. Because the action carries RECONNECT_SILENTLY, it counts as one
   * reconnect attempt.
   */
  private void connectSilently() {
    cancelRunners();
    setState(BleConnectionState.CREATED);
    onBleActionInternal(new InitializeBle(BleConnectType.RECONNECT_SILENTLY));
  }

  private void cancelRunners() {
    // Removes all three delayed runnables, so none of them fires into a state that has moved on.
    bleHandler.removeCallbacks(timeoutRunner);
    bleHandler.removeCallbacks(commsRunner);
    bleHandler.removeCallbacks(bondStatusRunner);
  }

  void setState(BleConnectionState state) {
    setState(state, null);
  }

  /**
   * The log lambda captures the old and new state before the field changes. The description is
   * null except when a teardown explains itself.
   */
  void setState(BleConnectionState state, String description) {
    WirelessConnection connection = bleConnection();
    BleConnectionState previousState = this.state;
    mainThread.execute(() -> {
      cardReaderListeners.getReaderEventLogger()
          .logBleConnectionStateChange(cardReaderId, connection, previousState, state, description);
    });
    this.state = state;

    // Whether to restart the pairing timer depends on the new state and the connect type. When it
    // restarts, any pending timer is removed first, so only one timeout is ever queued.
    if (BleConnectionStateHelper.shouldRestartTimer(state, bleConnectType)) {
      bleHandler.removeCallbacks(timeoutRunner);
      int timeout = BleConnectionStateHelper.getPairingTimeout(this.state);
      bleHandler.postDelayed(timeoutRunner, timeout);
    }
  }

  private void setUpMtuAndConnectionInterval() {
    // Callers set WAITING_FOR_CONNECTION_INTERVAL first. Any other state is treated as a protocol
    // error and the connection is destroyed.
    if (state != BleConnectionState.WAITING_FOR_CONNECTION_INTERVAL) {
      destroyForUnexpectedState("Must be in WAITING_FOR_CONNECTION_INTERVAL");
      return;
    }

    // The three connection-control commands are queued in this order. commsRunner then reads the
    // connection interval and comms version 500 ms later.
    bleSender.writeData(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_CONNECTION_CONTROL,
        R12Gatt.ConnectionControlCommands.EXCHANGE_MTU.value());
    bleSender.writeData(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_CONNECTION_CONTROL,
        R12Gatt.ConnectionControlCommands.UPDATE_CONN_PARAMS.value());
    bleSender.writeData(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_CONNECTION_CONTROL,
        R12Gatt.ConnectionControlCommands.RESET_TRANSPORT.value());

    bleHandler.postDelayed(commsRunner, CONNECTION_SETUP_MTU_DELAY_MILLIS);
  }

  private BleSender.InitializeHelper newInitializeHelper() {
    return new BleSender.InitializeHelper() {

      @Override public BluetoothGatt initialize() {
        // autoConnect comes from bleConnectType, and each connect gets a fresh GATT callback from
        // bleReceiverFactory that is bound to this machine.
        return bluetoothDevice.connectGatt(application,
            bleConnectType.isAutoConnect(), bleReceiverFactory.newInstance(BleConnectionStateMachine.this));
      }

      @Override
      public void onBleAction(BleAction bleAction) {
        // Sends actions from the sender into the same handler queue as every other action.
        BleConnectionStateMachine.this.onBleAction(bleAction);
      }
    };
  }

  private void reconnectWhenAvailable() {
    // Runs on the main thread and asks cardReaderFactory for an auto-connecting reader only while
    // Bluetooth is enabled; otherwise nothing is scheduled.
    mainThread.execute(() -> {
      if (bluetoothUtils.isEnabled()) {
        cardReaderFactory.forBleAutoConnect(bleConnection());
      } else {
        Timber.d("BLE is not enabled. Not setting up autoConnect.");
      }
    });
  }

  private void destroyFromSellerAction() {
    // Requires DESTROYING_FROM_SELLER_ACTION and then only closes the GATT link. No auto-connect
    // follows, so the reader stays down until a new connection is requested.
    if (state != BleConnectionState.DESTROYING_FROM_SELLER_ACTION) {
      destroyForUnexpectedState("Must be in DESTROYING_FROM_SELLER_ACTION state");
      return;
    }

    bleSender.closeConnection();
  }

  private void destroy() {
    // Requires a DESTROYING state. Otherwise it switches to DESTROYING_FOR_UNEXPECTED_STATE, which
    // calls destroy again and then schedules an auto-connect.
    if (!BleConnectionStateHelper.isDestroying(state)) {
      destroyForUnexpectedState("Must be in DESTROYING state to destroy: state = " + state);
      return;
    }

    bleHandler.removeCallbacks(timeoutRunner);

    // A teardown ends the current run of attempts, so the next InitializeBle starts counting from
    // 0.
    reconnectAttempts = 0;
    bleSender.closeConnection();

    // Unsubscribe from notifications, listeners, so the receiver doesn't receive any callbacks.
    bleReceiverFactory.destroyViolently();

    // The card reader is removed on the main thread, after this method has returned.
    mainThread.execute(() -> {
      cardReaderFactory.destroy(cardReaderId);
    });
  }

  private void handleUnexpectedAction(BleAction bleAction, BleConnectionState state) {
    // Cancelling the runners first keeps a delayed read or timeout from acting on whatever state
    // the branch below leads to.
    cancelRunners();

    if (bleAction instanceof PairingTimeout) {
      setState(BleConnectionState.DESTROYING_FOR_PAIRING_TIMEOUT);
      destroy();
      firePairingFailure(BleErrorType.TIMEOUT, FailureMode.TERMINAL);
    } else if (bleAction instanceof ReconnectDueToGattError
        || bleAction instanceof FailedCharacteristicRead
        || bleAction instanceof FailedCharacteristicWrite
        || bleAction instanceof FailedDescriptorWrite) {

      // A GATT error after the reader was initialized closes the link and waits for a disconnect
      // or timeout, then tears down and auto-connects. During setup the same error instead
      // triggers a silent retry.
      if (cardReaderAlreadyInitialized()) {
        bleSender.closeConnection();
        setState(BleConnectionState.WAITING_FOR_RECONNECT_AFTER_GATT_ERROR);
      } else {
        reconnectSilently();
      }
    } else if (bleAction instanceof DisconnectedAction) {
      // Skips a second failure event when reconnectSilently has already published one.
      if (this.state != BleConnectionState.WAITING_FOR_DISCONNECT_TO_SILENTLY_RECONNECT) {
        firePairingFailure(UNKNOWN_ERROR_TYPE, FailureMode.WILL_TRY_TO_RECONNECT);
      }
      connectSilently();
    } else if (bleAction instanceof DestroyReader) {
      // A seller-requested destroy stops the timer and closes only the link, through
      // destroyFromSellerAction.
      bleHandler.removeCallbacks(timeoutRunner);
      setState(BleConnectionState.DESTROYING_FROM_SELLER_ACTION);
      destroyFromSellerAction();
    } else {
      // Any other action is treated as a protocol error: the connection is destroyed and an
      // auto-connect is scheduled. The explanation names the action, the state and the reader id.
      destroyForUnexpectedState(
          String.format(Locale.getDefault(), "Failing on action \"%s\" in state %s on id: %d", bleAction.describe(),
              state, cardReaderId.id));
    }
  }

  private void firePairingSuccess() {
    // A successful pairing clears the retry count and starts RSSI monitoring. Listeners and the
    // success event then run on the main thread with the connection captured here.
    reconnectAttempts = 0;

    final WirelessConnection connection = bleConnection();
    bleSender.beginMonitoringRemoteRssi();

    mainThread.execute(() -> {
      for (BlePairingListener pairingListener : cardReaderListeners.getBlePairingListeners()) {
        pairingListener.onPairingSuccess(connection);
      }

      DipperEvent.BleConnectionSuccess event =
          new DipperEvent.BleConnectionSuccess(getBleDevice());
      cardReaderListeners.publishDipperEvent(event);
    });
  }

  private void firePairingFailure(BleErrorType bleErrorType, FailureMode failureMode) {
    int reconnects;
    // Terminal failures reset the count and report MAX_RECONNECT_ATTEMPTS, so the event carries 3
    // + 1 = 4. Non-terminal failures report the current count plus one. For example, a failed
    // initial connect reports 1, and a failed first silent retry, with the count at 1, reports 2.
    if (failureMode == FailureMode.TERMINAL) {
      reconnectAttempts = 0;
      reconnects = MAX_RECONNECT_ATTEMPTS;
    } else {
      reconnects = reconnectAttempts;
    }

    final WirelessConnection connection = bleConnection();
    mainThread.execute(() -> {
      // Pairing listeners hear only terminal failures; the BleConnectionFailure event is published
      // in both modes.
      if (failureMode == FailureMode.TERMINAL) {
        for (BlePairingListener pairingListener : cardReaderListeners.getBlePairingListeners()) {
          pairingListener.onPairingFailed(connection, bleErrorType);
        }
      }

      DipperEvent.BleConnectionFailure event =
          new DipperEvent.BleConnectionFailure(getBleDevice(), bleErrorType,
              reconnects + 1,
              failureMode == FailureMode.TERMINAL, null);
      cardReaderListeners.publishDipperEvent(event);
    });
  }

  private BleDevice getBleDevice() {
    // Called inside main-thread lambdas, so the name and address come from a connection built at
    // the moment the lambda runs.
    WirelessConnection connection = bleConnection();
    return new BleDevice(connection.getName(), connection.getAddress());
  }

  private void fireReaderForceUnpaired() {
    // A forced unpair resets the retry count, logs the event and notifies every pairing listener
    // on the main thread. No auto-connect is scheduled by this method.
    reconnectAttempts = 0;
    final WirelessConnection connection = bleConnection();
    mainThread.execute(() -> {
      cardReaderListeners.getReaderEventLogger()
          .logBleReaderForceUnpaired(connection);
      for (BlePairingListener pairingListener :
          cardReaderListeners.getBlePairingListeners()) {
        pairingListener.onReaderForceUnPair(connection);
      }
    });
  }

  private boolean cardReaderAlreadyInitialized() {
    // States listed here count as having an initialized reader. In them a GATT error closes the
    // link and waits for teardown instead of retrying silently.
    return state == BleConnectionState.READY
        || state == BleConnectionState.WAITING_FOR_DISCONNECT_TO_SILENTLY_RECONNECT
        || state == BleConnectionState.POSSIBLY_DISCONNECTING
        || state == BleConnectionState.WAITING_FOR_RECONNECT_AFTER_GATT_ERROR;
  }

  private WirelessConnection bleConnection() {
    // Builds a new WirelessConnection from the device on every call; nothing is cached.
    return WirelessConnection.Factory.forBluetoothDevice(bluetoothDevice);
  }

  private void destroyForUnexpectedState(String explanation) {
    // Records the explanation with the state change, tears down and asks for an auto-connect.
    setState(BleConnectionState.DESTROYING_FOR_UNEXPECTED_STATE, explanation);
    destroy();
    reconnectWhenAvailable();
  }

  void setBleConnectType(BleConnectType newBleConnectType) {
    // Replaces the connect type outside InitializeBle. It affects the next connectGatt call and
    // the next timer decision.
    this.bleConnectType = newBleConnectType;
  }

  //
  // Methods exposed for tests
  //
  BleConnectionState getState() {
    return state;
  }

  TimeoutRunner getTimeoutRunner() {
    return timeoutRunner;
  }

  BondStatusRunner getBondStatusRunner() {
    return bondStatusRunner;
  }

  CommsRunner getCommsRunner() {
    return commsRunner;
  }

  void setStateForTests(BleConnectionState state) {
    // Assigns the state directly, skipping setState's logging and timer restart.
    this.state = state;
  }

  void resetReconnectionAttempts() {
    this.reconnectAttempts = 0;
  }

  void setBleHandler(Handler newHandlerForTest) {
    // Replaces the handler as given, without the looper wrapping done in the constructor.
    this.bleHandler = newHandlerForTest;
  }

  private class TimeoutRunner implements Runnable {
    @Override public void run() {
      // Runs on the handler thread and handles PairingTimeout immediately instead of posting it,
      // so it is judged against the state that is current when the timer fires.
      onBleActionInternal(new BleAction.PairingTimeout());
    }
  }

  private class BondStatusRunner implements Runnable {
    @Override public void run() {
      // The reply arrives as ReceivedBondState, which the WAITING_FOR_BOND_STATUS_FROM_READER
      // state handles.
      bleSender.readCharacteristic(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_BOND_STATUS);
    }
  }

  private class CommsRunner implements Runnable {
    @Override public void run() {
      // Both reads are issued in this order, which matches WAITING_FOR_CONNECTION_INTERVAL
      // followed by WAITING_FOR_COMMS_VERSION.
      bleSender.readCharacteristic(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_READ_CONN_INTERVAL);
      bleSender.readCharacteristic(UUID_LCR_SERVICE, UUID_CHARACTERISTIC_COMMS_VERSION);
    }
  }

  /**
   * TERMINAL notifies pairing listeners and resets the retry count. WILL_TRY_TO_RECONNECT
   * publishes only the dipper event, with the live attempt count.
   */
  private enum FailureMode {
    TERMINAL,
    WILL_TRY_TO_RECONNECT,
  }
}
