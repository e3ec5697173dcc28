/*
 * Serializes GATT operations on one BluetoothGatt connection so only one asynchronous operation is
 * outstanding at a time. Public methods and the BleBackendLegacy.Listener overrides wrap each
 * request in a GattAction and pass it to queueAction. queueAction runs the action at once when the
 * sender is idle and otherwise appends it to a FIFO queue. The queue advances only when
 * onActionCompleted is called. Each action's perform runs on the main thread. When an action
 * cannot start, it logs a GATT event and asks the InitializeHelper for a reconnect. A
 * self-rescheduling runnable polls remote RSSI while the card reader is started.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.ReaderEventLogger;
import com.squareup.thread.executor.MainThread;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import shadow.timber.log.Timber;

/**
 * Deals with passing commands to, and responses from, the downstream BLE layers.
 *
 * Every command passed to the BLE layers has a corresponding callback - we must perform only one
 * action at a time, and not trigger another action till onActionCompleted() is called.
 */
@SuppressWarnings({"WeakerAccess", "unused"}) public class BleSender
    implements CardReaderPauseAndResumer.StartsAndStops, BleBackendLegacy.Listener {

  // Delay passed to executeDelayed before the first RSSI read and between each later read.
  private static final long RSSI_POLL_INTERVAL = 1000;

  private final MainThread mainThread;
  private final CardReaderListeners cardReaderListener;
  // Actions waiting for the pending one to finish, kept in arrival order; queueAction adds to it,
  // onActionCompleted takes from it and initialize empties it.
  private final Queue<GattAction> queue;
  private final CardReaderPauseAndResumer cardReaderPauseAndResumer;
  // Used by actions for reconnect requests; holds the exploding placeholder until initialize
  // supplies a real helper.
  private InitializeHelper initializeHelper;

  // True from performAction until onActionCompleted; while true, every new action is queued
  // instead of run.
  private boolean actionPending;
  // Null until CreateConnection runs; only Disconnect and readRemoteRssi check for null, so every
  // other action must be queued after CreateConnection.
  private BluetoothGatt gatt; // main BLE interface
  // One shared instance, so mainThread.cancel removes the same callback that executeDelayed
  // scheduled.
  private Runnable readRemoteRssiRunnable;

  public BleSender(CardReaderPauseAndResumer cardReaderPauseAndResumer, MainThread mainThread,
      CardReaderListeners cardReaderListener) {
    this.cardReaderPauseAndResumer = cardReaderPauseAndResumer;
    this.mainThread = mainThread;
    this.cardReaderListener = cardReaderListener;
    this.queue = new LinkedList<>();
    this.actionPending = false;
    this.readRemoteRssiRunnable = this::readRemoteRssi;
    // With the placeholder, any helper call made before initialize throws IllegalStateException
    // instead of failing silently.
    setInitializeHelper(InitializeHelper.explodingInitializeHelper);
  }

  // Pause and resume card reader lifecycle events

  @Override public void onStop() {
    // readRemoteRssi reschedules itself, so cancelling the one pending callback stops the whole
    // polling chain.
    mainThread.cancel(readRemoteRssiRunnable);
  }

  @Override public void onStart() {
    beginMonitoringRemoteRssi();
  }

  /**
   * Call this to kick off the connection process. (Where "initialize" actually does the create
   * connection!)
   */
  public void initialize(InitializeHelper initializeHelper) {
    Timber.d("Clearing the queue and adding create connection");
    // The helper must be set before any later action calls initializeHelper.onBleAction;
    // CreateConnection also receives it directly.
    setInitializeHelper(initializeHelper);
    // Registers for onStart/onStop so RSSI polling follows the card reader's pause and resume;
    // closeConnection undoes this.
    cardReaderPauseAndResumer.addStartsAndStops(this);
    // Dropping leftover actions and clearing the pending flag makes queueAction run
    // CreateConnection at once instead of behind stale work.
    queue.clear();
    actionPending = false;
    queueAction(new CreateConnection(initializeHelper));
  }

  public void discoverServices() {
    Timber.d("Queueing discover services");
    queueAction(new DiscoverServices());
  }

  public void readCharacteristic(UUID serviceId, UUID characteristicId) {
    Timber.d("Queueing read on characteristic: %s", characteristicId);
    queueAction(new ReadCharacteristic(serviceId, characteristicId));
  }

  public void writeData(UUID serviceId, UUID characteristicId, byte[] data) {
    Timber.d("Queueing write data on characteristic: %s", characteristicId);
    queueAction(new WriteCharacteristic(serviceId, characteristicId, data));
  }

  public void enableNotifications(UUID serviceId, UUID characteristicId) {
    Timber.d("Queueing enable notifications on characteristic: %s", characteristicId);
    queueAction(new EnableNotifications(serviceId, characteristicId));
  }

  public void beginMonitoringRemoteRssi() {
    // Schedules only the first poll; readRemoteRssi schedules each later one.
    mainThread.executeDelayed(readRemoteRssiRunnable, RSSI_POLL_INTERVAL);
  }

  public void closeConnection() {
    Timber.d("Queuing close connection");
    // Polling stops and lifecycle callbacks are removed at once, but the Disconnect action itself
    // still waits behind any queued actions.
    mainThread.cancel(readRemoteRssiRunnable);
    cardReaderPauseAndResumer.removeStartsAndStops(this);
    queueAction(new Disconnect());
  }

  /**
   * Pick the next request from the queue and run it.
   */
  public synchronized void onActionCompleted() {
    // Clearing the flag first means that when the queue is empty, the next queueAction call runs
    // directly. For example, with A pending and B and C queued, completing A starts B and leaves C
    // queued.
    actionPending = false;
    GattAction action = queue.poll();
    if (action != null) {
      performAction(action);
    }
  }

  // Implementation of BleBackendLegacy.Listener

  @Override public void writeData(byte[] data) {
    // Legacy listener calls all target the LCR service and are queued like any other request.
    writeData(R12Gatt.UUID_LCR_SERVICE, R12Gatt.UUID_CHARACTERISTIC_WRITE_DATA, data);
  }

  @Override public void readAckVector() {
    readCharacteristic(R12Gatt.UUID_LCR_SERVICE, R12Gatt.UUID_CHARACTERISTIC_READ_ACK_VECTOR);
  }

  @Override public void readMtu() {
    readCharacteristic(R12Gatt.UUID_LCR_SERVICE, R12Gatt.UUID_CHARACTERISTIC_READ_MTU);
  }

  @Override public void forgetBond() {
    // Forgetting the bond is a plain queued write of the FORGET_BOND command bytes to the
    // connection-control characteristic.
    writeData(R12Gatt.UUID_LCR_SERVICE, R12Gatt.UUID_CHARACTERISTIC_CONNECTION_CONTROL,
        R12Gatt.ConnectionControlCommands.FORGET_BOND.value());
  }

  private synchronized void queueAction(GattAction action) {
    // An action runs directly only when nothing is pending and nothing is waiting, so queued
    // actions keep FIFO order.
    if (queue.isEmpty() && !actionPending) {
      performAction(action);
    } else {
      queue.add(action);
    }
  }

  /**
   * Run the async GATT action.
   */
  private void performAction(final GattAction action) {
    // The action itself is run on the main thread.
    actionPending = true;
    Timber.d("perform action %s", action.getClass());
    // The flag is already set when this posts, so calls that arrive before the main thread runs
    // perform are queued. Posting also means perform runs outside this object's lock.
    mainThread.execute(action::perform);
  }

  private BluetoothGattCharacteristic getCharacteristic(
      UUID serviceId, UUID characteristicId) {
    // Reads, writes and notification setup need discovered services, so discoverServices must be
    // queued before them.
    if (gatt.getServices().isEmpty()) {
      throw new IllegalStateException("Services haven't been discovered yet, must do that first!");
    }
    BluetoothGattService service = gatt.getService(serviceId);
    // A missing service is logged here as SERVICE_NOT_SUPPORTED and also, by the caller, as
    // CHARACTERISTIC_GET_FAILED, so it produces two events.
    if (service == null) {
      cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
          ReaderEventLogger.GattConnectionEvent.of(GattConnectionEventName.SERVICE_NOT_SUPPORTED,
              serviceId, characteristicId));
      return null;
    }
    BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicId);
    if (characteristic == null) {
      cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
          ReaderEventLogger.GattConnectionEvent.of(GattConnectionEventName.CHARACTERISTIC_GET_FAILED,
              serviceId, characteristicId));
      return null;
    }
    return characteristic;
  }

  // Request the remote RSSI and schedule the next poll.
  private void readRemoteRssi() {
    // The next poll is scheduled even when gatt is null, so polling continues until it is
    // cancelled.
    if (gatt != null) gatt.readRemoteRssi();
    mainThread.executeDelayed(readRemoteRssiRunnable, RSSI_POLL_INTERVAL);
  }

  /**
   * A set of helpers for initializing the gatt.
   */
  interface InitializeHelper {
    /**
     * The returned connection becomes the gatt field that all later actions use.
     */
    BluetoothGatt initialize();

    /**
     * Receives the reconnect requests that actions raise when a GATT call cannot be started.
     */
    void onBleAction(BleAction bleAction);

    /** Placeholder used until a real helper is set via
     * {@link BleSender#setInitializeHelper(InitializeHelper)}. */
    InitializeHelper explodingInitializeHelper = new InitializeHelper() {
      @Override public BluetoothGatt initialize() {
        throw new IllegalStateException("Not initialized with an InitializeHelper!");
      }

      @Override public void onBleAction(BleAction bleAction) {
        throw new IllegalStateException("Not initialized with an InitializeHelper!");
      }
    };
  }

  private interface GattAction {
    void perform();
  }

  private class CreateConnection implements GattAction {
    final InitializeHelper initializeHelper;

    private CreateConnection(InitializeHelper initializeHelper) {
      this.initializeHelper = initializeHelper;
    }

    @Override public void perform() {
      Timber.d("Starting to initialize connection");
      // gatt is assigned on the main thread when this action runs, not when initialize is called.
      gatt = initializeHelper.initialize();
    }
  }

  private class DiscoverServices implements GattAction {
    @Override public void perform() {
      Timber.d("Starting to discover services");
      // A false return means discovery was never started, so no result will arrive for it.
      if (!gatt.discoverServices()) {
        cardReaderListener.getReaderEventLogger()
            .logGattConnectionEvent(
                ReaderEventLogger.GattConnectionEvent.of(
                    GattConnectionEventName.SERVICE_DISCOVERY_FAILED_UNKNOWN));
        // Discovery was not started, so recovery is handed to the helper as a reconnect.
        initializeHelper.onBleAction(
            new BleAction.ReconnectDueToGattError("Failed to initiate service discovery"));
      }
    }
  }

  private class ReadCharacteristic implements GattAction {
    final UUID serviceId;
    final UUID characteristicId;

    private ReadCharacteristic(UUID serviceId, UUID characteristicId) {
      this.serviceId = serviceId;
      this.characteristicId = characteristicId;
    }

    @Override public void perform() {
      Timber.d("Starting characteristic read on %s", characteristicId.toString());
      BluetoothGattCharacteristic characteristic =
          getCharacteristic(serviceId, characteristicId);
      if (characteristic == null) {
        reconnectDueToGetCharacteristicFailure(serviceId, characteristicId);
        return;
      }

      // A true return only means the read was started; the queue stays blocked until
      // onActionCompleted is called.
      if (gatt.readCharacteristic(characteristic)) {
        Timber.d("reading characteristic: %s", characteristic.getUuid());
      } else {
        cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
            ReaderEventLogger.GattConnectionEvent.of(
                GattConnectionEventName.CHARACTERISTIC_READ_INIT_FAILED, characteristic));

        initializeHelper.onBleAction(new BleAction.ReconnectDueToGattError(
            String.format("Failed to initiate read on characteristic %s", characteristic.getUuid())));
      }
    }
  }

  private class WriteCharacteristic implements GattAction {
    final UUID serviceId;
    final UUID characteristicId;
    final byte[] data;

    private WriteCharacteristic(UUID serviceId, UUID characteristicId,
        byte[] data) {
      this.serviceId = serviceId;
      this.characteristicId = characteristicId;
      this.data = data;
    }

    @Override public void perform() {
      Timber.d("Starting characteristic write on %s", characteristicId.toString());
      BluetoothGattCharacteristic characteristic =
          getCharacteristic(serviceId, characteristicId);
      if (characteristic == null) {
        reconnectDueToGetCharacteristicFailure(serviceId, characteristicId);
        return;
      }

      // setValue only stores the bytes on the local characteristic object; if it fails, no
      // over-the-air write is attempted.
      if (!characteristic.setValue(data)) {
        cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
            ReaderEventLogger.GattConnectionEvent.of(
                GattConnectionEventName.CHARACTERISTIC_SET_VALUE_FAILED, characteristic));
        initializeHelper.onBleAction(new BleAction.ReconnectDueToGattError(
            String.format("Failed to initiate local write on characteristic %s",
                characteristic.getUuid())));
        return;
      }

      if (gatt.writeCharacteristic(characteristic)) {
        Timber.d("sending characteristic: %s", characteristic.getUuid());
      } else {
        cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
            ReaderEventLogger.GattConnectionEvent.of(
                GattConnectionEventName.CHARACTERISTIC_WRITE_INIT_FAILED, characteristic));
        initializeHelper.onBleAction(new BleAction.ReconnectDueToGattError(
            String.format("Failed to initiate write on characteristic %s",
                characteristic.getUuid())));
      }
    }
  }

  private class EnableNotifications implements GattAction {

    final UUID serviceId;
    final UUID characteristicId;

    private EnableNotifications(UUID serviceId, UUID characteristicId) {
      this.serviceId = serviceId;
      this.characteristicId = characteristicId;
    }

    @Override public void perform() {
      Timber.d("Starting enable notifications on %s", characteristicId.toString());
      BluetoothGattCharacteristic characteristic =
          getCharacteristic(serviceId, characteristicId);
      if (characteristic == null) {
        reconnectDueToGetCharacteristicFailure(serviceId, characteristicId);
        return;
      }

      // setCharacteristicNotification only enables local delivery; the client characteristic
      // configuration descriptor must also be written so the remote side sends indications.
      if (gatt.setCharacteristicNotification(characteristic, true)) {
        BluetoothGattDescriptor descriptor =
            characteristic.getDescriptor(R12Gatt.UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR);

        // A missing descriptor is logged but requests no reconnect.
        if (descriptor == null) {
          cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
              ReaderEventLogger.GattConnectionEvent.of(
                  GattConnectionEventName.DESCRIPTOR_GET_FAILED, characteristic));
          return;
        }

        // ENABLE_INDICATION_VALUE asks for acknowledged indications rather than plain
        // notifications.
        if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
          if (gatt.writeDescriptor(descriptor)) {
            Timber.d("Did set indications on characteristic: %s", characteristic.getUuid());
          } else {
            cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
                ReaderEventLogger.GattConnectionEvent.of(
                    GattConnectionEventName.DESCRIPTOR_WRITE_INIT_FAILED,
                    characteristic, descriptor));
            initializeHelper.onBleAction(new BleAction.ReconnectDueToGattError(
                String.format("Failed initiating write of descriptor on characteristic %s",
                    characteristic.getUuid())));
          }
        } else {
          cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
              ReaderEventLogger.GattConnectionEvent.of(
                  GattConnectionEventName.DESCRIPTOR_SET_VALUE_FAILED, characteristic,
                  descriptor));
          initializeHelper.onBleAction(new BleAction.ReconnectDueToGattError(
              String.format("Failed setting value on descriptor for characteristic %s",
                  descriptor.getCharacteristic().getUuid())));
        }
      } else {
        cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
            ReaderEventLogger.GattConnectionEvent.of(
                GattConnectionEventName.CHARACTERISTIC_SET_NOTIFICATION_FAILED, characteristic));
        initializeHelper.onBleAction(new BleAction.ReconnectDueToGattError(
            String.format("Failed initiating notifications on characteristic %s",
                characteristic.getUuid())));
      }
    }
  }

  private class Disconnect implements GattAction {
    @Override public void perform() {
      Timber.d("Starting to close connection");
      // The null check lets closeConnection run before any connection was created; disconnect
      // comes before close, which releases the client.
      if (gatt != null) {
        gatt.disconnect();
        gatt.close();
      }
    }
  }

  private void setInitializeHelper(InitializeHelper initializeHelper) {
    this.initializeHelper = initializeHelper;
  }

  // Shared by the read, write and notification actions when getCharacteristic returns null; it
  // logs the failure and asks the helper to reconnect.
  private void reconnectDueToGetCharacteristicFailure(UUID serviceId, UUID characteristicId) {
    cardReaderListener.getReaderEventLogger().logGattConnectionEvent(
        ReaderEventLogger.GattConnectionEvent.of(GattConnectionEventName.CHARACTERISTIC_GET_FAILED,
            serviceId, characteristicId));
    initializeHelper.onBleAction(new BleAction.ReconnectDueToGattError(
        String.format("Failed to get service %s or characteristic %s", serviceId, characteristicId)));
  }
}
