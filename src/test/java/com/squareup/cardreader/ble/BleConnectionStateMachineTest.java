/*
 * Runs BleConnectionStateMachine against Robolectric's Bluetooth shadows. The backend, sender,
 * receiver factory, connector and listeners are real; the reader, dispatch, Bluetooth utilities
 * and factory are proxies that record into heard. machine() builds the object graph around one
 * bonded device. connect() asks for an immediate connection, builds the LCR and device-information
 * services on the resulting GATT, and advances the main looper until the machine has done its
 * reads and writes. Each test then checks the machine's state, the recorded events in order, and
 * what joined the hub.
 */
package com.squareup.cardreader.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import com.squareup.cardreader.BlePairingListener;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderConnector;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.lcr.BleBackendNativePassthrough;
import com.squareup.cardreader.lcr.CardreaderNativePassthrough;
import com.squareup.dipper.events.BleConnectionState;
import com.squareup.dipper.events.BleErrorType;
import com.squareup.thread.MainThreadModule;
import com.squareup.thread.executor.MainThread;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A BLE reader (Robolectric's GATT standing in for an R12) connects through the state machine:
 * services, version, serial, bond status, the connection setup writes, then notifications, and the
 * reader joins the hub. A reader with another service version is dropped for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BleConnectionStateMachineTest {
  private static final String ADDRESS = "00:11:22:33:AA:BB";

  /**
   * Passed for every MainThread parameter in machine(), so the backend, sender, receivers,
   * connector and state machine all post to the same executor.
   */
  private final MainThread mainThread = MainThreadModule.INSTANCE.provideAndroidMainThread();
  private final List<String> heard = new ArrayList<>();
  /**
   * The first test expects one reader in this hub after connecting, the second none.
   */
  private final CardReaderHub hub = newHub();
  private BluetoothDevice device;
  private CardReaderInfo info;

  /**
   * Answers by method name through answer. A null answer falls back to false or 0 for boolean and
   * int returns, since a proxy may not return null for a primitive, and to null otherwise.
   */
  private static <T> T proxy(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null) return result;
          Class<?> returns = method.getReturnType();
          return returns == boolean.class ? false : returns == int.class ? 0 : null;
        }));
  }

  private static CardReaderHub newHub() {
    try {
      Constructor<CardReaderHub> c = CardReaderHub.class.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private BleConnectionStateMachine machine() throws Exception {
    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    // The Android-side bond is set before the machine starts; the reader's own bond status
    // characteristic is written separately in connect().
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
    CardReaderId id = new CardReaderId(7);
    info = new CardReaderInfo(id, CardReaderInfo.ConnectionType.BLE, ADDRESS, "R12");
    // The reader proxy only answers getId, with the same id the context and info carry.
    CardReader reader = proxy(CardReader.class, (name, args) -> name.equals("getId") ? id : null);
    CardReaderContext context = new CardReaderContext(id, reader, info, null, null);
    CardReaderConnector connector = new CardReaderConnector(context, hub, mainThread);
    // Records initializeCardReader, which the bonded case expects before the pairing success.
    CardReaderDispatch dispatch = proxy(CardReaderDispatch.class, (name, args) -> {
      if (name.equals("initializeCardReader")) heard.add("initialize reader");
      return null;
    });
    Constructor<RealCardReaderListeners> c = RealCardReaderListeners.class.getDeclaredConstructor();
    c.setAccessible(true);
    RealCardReaderListeners listeners = c.newInstance();
    // Real listeners, so pairing results from the machine reach this recorder; no test expects the
    // forced-unpair entry.
    listeners.addBlePairingListener(new BlePairingListener() {
      @Override public void onPairingSuccess(WirelessConnection connection) {
        heard.add("paired " + connection.getAddress());
      }

      @Override public void onPairingFailed(WirelessConnection connection, BleErrorType type) {
        heard.add("failed " + type);
      }

      @Override public void onReaderForceUnPair(WirelessConnection connection) {
        heard.add("unpaired");
      }
    });
    BleSender sender = new BleSender(new CardReaderPauseAndResumer(), mainThread, listeners);
    // Each collaborator goes in through a supplier; the backend gets its own single-thread
    // executor and the two native passthroughs.
    BleBackendLegacy backend = new BleBackendLegacy(() -> sender, info, () -> connector,
        () -> dispatch, () -> null, java.util.concurrent.Executors.newSingleThreadExecutor(), mainThread, new BleBackendNativePassthrough(),
        new CardreaderNativePassthrough(), null);
    // Bluetooth reports itself enabled; every other method answers false, 0 or null.
    BluetoothUtils utils = proxy(BluetoothUtils.class,
        (name, args) -> name.equals("isEnabled") ? Boolean.TRUE : null);
    // Records destroy, which the incompatible-version test expects before the pairing failure.
    CardReaderFactory factory = proxy(CardReaderFactory.class, (name, args) -> {
      if (name.equals("destroy")) heard.add("destroy reader");
      return null;
    });
    return new BleConnectionStateMachine(RuntimeEnvironment.getApplication(), backend,
        new BleBondingBroadcastReceiver(), utils, new Handler(Looper.getMainLooper()),
        new BleReceiverFactory(backend, sender, ADDRESS, listeners, mainThread), sender, device,
        factory, id, listeners, mainThread, mainThread);
  }

  /**
   * Each characteristic allows read, write and notify, and carries the client characteristic
   * configuration descriptor that enabling notifications writes to.
   */
  private static BluetoothGattCharacteristic characteristic(BluetoothGattService service,
      UUID uuid, byte[] value) {
    BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    c.addDescriptor(new BluetoothGattDescriptor(R12Gatt.UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR,
        BluetoothGattDescriptor.PERMISSION_WRITE));
    c.setValue(value);
    service.addCharacteristic(c);
    return c;
  }

  /** Connects the machine to a reader that answers with this service version; returns its GATT. */
  private BluetoothGatt connect(BleConnectionStateMachine machine, int serviceVersion) {
    // Idling the main looper runs the connect request, after which the shadow device holds the
    // GATT it opened; get(0) takes the first one.
    machine.onBleAction(new BleAction.InitializeBle(BleConnectType.CONNECT_IMMEDIATELY));
    shadowOf(Looper.getMainLooper()).idle();
    BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);

    BluetoothGattService lcr =
        new BluetoothGattService(R12Gatt.UUID_LCR_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    for (UUID uuid : R12Gatt.LCR_CHARACTERISTICS) {
      // Other characteristics start as two zero bytes.
      byte[] value = new byte[] {0, 0};
      // The service version is one byte: in the tests below, 1 reaches READY and 2 is dropped as
      // incompatible.
      if (uuid.equals(R12Gatt.UUID_CHARACTERISTIC_SERVICE_VERSION)) value = new byte[] {(byte) serviceVersion};
      if (uuid.equals(R12Gatt.UUID_CHARACTERISTIC_BOND_STATUS)) {
        // The bond status is the ordinal of BONDED_TO_CONNECTED_PEER as one byte.
        value = new byte[] {(byte) R12Gatt.BondStatus.BONDED_TO_CONNECTED_PEER.ordinal()};
      }
      // The connection interval comes low byte first: 24 × 1.25 ms = 30 ms, which the first test
      // asserts.
      if (uuid.equals(R12Gatt.UUID_CHARACTERISTIC_READ_CONN_INTERVAL)) value = new byte[] {24, 0};
      if (uuid.equals(R12Gatt.UUID_CHARACTERISTIC_COMMS_VERSION)) value = new byte[] {1, 2, 3};
      BluetoothGattCharacteristic c = characteristic(lcr, uuid, value);
      // Lets the shadow accept the machine's request to enable notifications on this
      // characteristic.
      shadowOf(gatt).allowCharacteristicNotification(c);
    }
    BluetoothGattService deviceInfo = new BluetoothGattService(
        R12Gatt.UUID_DEVICE_INFORMATION_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    characteristic(deviceInfo, R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER, "R12-0001".getBytes());
    shadowOf(gatt).addDiscoverableService(lcr);
    shadowOf(gatt).addDiscoverableService(deviceInfo);

    // Reports the link as connected, which starts the machine's discovery, reads and writes.
    shadowOf(gatt).notifyConnection(ADDRESS);
    // The bond status is read a second after the serial number, the connection interval and
    // comms version half a second after the setup writes.
    for (int i = 0; i < 4; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
    return gatt;
  }

  @Test public void aBondedReaderConnectsAndJoinsTheHub() throws Exception {
    BleConnectionStateMachine machine = machine();
    BluetoothGatt gatt = connect(machine, 1);

    assertEquals(BleConnectionState.READY, machine.getState());
    // The reader is initialized before the pairing listener hears of success.
    assertEquals(List.of("initialize reader", "paired " + ADDRESS), heard);
    assertEquals(1, hub.getCardReaders().size());
    // The hub's one reader carries id 7 from machine().
    assertSame(new CardReaderId(7).id, hub.getCardReaders().iterator().next().getId().id);
    // The last of the three setup writes resets the transport.
    BluetoothGattCharacteristic control = gatt.getService(R12Gatt.UUID_LCR_SERVICE)
        .getCharacteristic(R12Gatt.UUID_CHARACTERISTIC_CONNECTION_CONTROL);
    assertArrayEquals(R12Gatt.ConnectionControlCommands.RESET_TRANSPORT.value(), control.getValue());
    // 24 units of 1.25 ms read from the reader.
    assertEquals(30, info.getBleRate().getConnectionIntervalMillis());
  }

  @Test public void aReaderWithAnotherServiceVersionIsDroppedForGood() throws Exception {
    BleConnectionStateMachine machine = machine();
    BluetoothGatt gatt = connect(machine, 2);

    assertEquals(BleConnectionState.DESTROYING_FOR_INCOMPATIBLE_SERVICE_VERSION, machine.getState());
    // The reader is destroyed before listeners hear the failure, and no initialize is recorded.
    assertEquals(List.of("destroy reader", "failed " + BleErrorType.SERVICE_VERSION_INCOMPATIBLE),
        heard);
    assertTrue(hub.getCardReaders().isEmpty());
    // Either closing or disconnecting the GATT passes.
    assertTrue(shadowOf(gatt).isClosed() || !shadowOf(gatt).isConnected());
  }
}
