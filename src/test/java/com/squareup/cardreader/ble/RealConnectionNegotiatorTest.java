/*
 * Drives the connection negotiator against an in-memory fake reader and a device that Robolectric
 * marks as bonded, covering one successful negotiation and three refusals. FakeReader serves each
 * characteristic read from a fixed map and records the first byte of every write. negotiate() runs
 * the suspending negotiation to completion on the test thread. failsWith() expects the thrown
 * exception to equal a given ConnectionError. The success test reads the recorded writes back in
 * order to check the control command sequence.
 */
package com.squareup.cardreader.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import com.squareup.blecoroutines.Connection;
import com.squareup.thread.AndroidMainThread;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The setup of a BLE reader's connection: the service version it must have, the bond both sides
 * must agree on, and the control commands it then gets, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RealConnectionNegotiatorTest {
  /** A reader that answers each characteristic at once with the value set for it. */
  private static final class FakeReader implements Connection {
    /**
     * First byte of each written characteristic, widened to int, in write order; the success test
     * compares this list with the control command ordinals.
     */
    final List<Integer> written = new ArrayList<>();
    /**
     * Keyed by characteristic UUID; a read of a UUID missing from the map sets a null value.
     */
    private final Map<UUID, byte[]> values;

    FakeReader(Map<UUID, byte[]> values) {
      this.values = values;
    }

    @Override public Deferred<Integer> getOnDisconnection() {
      // A deferred that is never completed, so the fake never signals a disconnection while
      // negotiation runs.
      return CompletableDeferredKt.CompletableDeferred(null);
    }

    /**
     * Returning Unit directly instead of the suspend marker makes the caller's suspending call
     * finish at once, without resuming through the continuation; the read and write overrides
     * below work the same way.
     */
    @Override public Object discoverServices(Continuation<? super Unit> continuation) {
      return Unit.INSTANCE;
    }

    @Override public BluetoothGattCharacteristic findCharacteristic(UUID service, UUID uuid) {
      // Every lookup succeeds with a new characteristic that has no properties and no permissions.
      return new BluetoothGattCharacteristic(uuid, 0, 0);
    }

    @Override public Object readCharacteristic(UUID serviceUuid, UUID uuid,
        Continuation<? super BluetoothGattCharacteristic> continuation) {
      BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, 0, 0);
      characteristic.setValue(values.get(uuid));
      return characteristic;
    }

    @Override public Object subscribeToCharacteristic(UUID serviceUuid, UUID uuid,
        UUID descriptorUuid,
        Continuation<? super ReceiveChannel<? extends BluetoothGattCharacteristic>> continuation) {
      // A channel of capacity 0 on which nothing is ever sent, so a subscription yields no
      // notifications.
      return ChannelKt.Channel(0, null, null);
    }

    @Override public Object writeCharacteristic(BluetoothGattCharacteristic characteristic,
        Continuation<? super Unit> continuation) {
      // Only byte 0 is kept, and the byte is sign-extended, so a value above 127 would be recorded
      // as negative; an empty value would throw here.
      written.add((int) characteristic.getValue()[0]);
      return Unit.INSTANCE;
    }
  }

  /**
   * Only the service version and the bond status vary; each is narrowed to one byte. For example,
   * reader(1, 9) gives a bond byte of 9, which the refusal test expects to come back as
   * INVALID_BOND_STATUS carrying 9.
   */
  private static FakeReader reader(int serviceVersion, int bondStatus) {
    return new FakeReader(Map.of(
        R12Gatt.UUID_CHARACTERISTIC_SERVICE_VERSION, new byte[] {(byte) serviceVersion},
        R12Gatt.UUID_CHARACTERISTIC_SERIAL_NUMBER, "SN-1".getBytes(),
        R12Gatt.UUID_CHARACTERISTIC_BOND_STATUS, new byte[] {(byte) bondStatus},
        R12Gatt.UUID_CHARACTERISTIC_COMMS_VERSION, new byte[] {1, 2, 3}));
  }

  private static NegotiatedConnection negotiate(Connection connection)
      throws InterruptedException {
    BluetoothDevice device =
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    // Marks the phone side as bonded, so across the tests only the bond status the reader reports
    // changes.
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
    // Since the fake answers every call at once, none of these timeouts is expected to elapse.
    Timeouts timeouts = new Timeouts(10_000L, 30_000L, 8_000L, 8_000L, 0L, 1_000L);
    // runBlocking blocks until negotiateConnection returns and rethrows whatever it throws, which
    // is how failsWith sees the ConnectionError.
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> new RealConnectionNegotiator().negotiateConnection(device,
            new RealConnectionEvents(AndroidMainThread.create()), connection,
            RuntimeEnvironment.getApplication(), timeouts, continuation));
  }

  private static void failsWith(Connection connection, ConnectionError expected)
      throws InterruptedException {
    try {
      negotiate(connection);
      // fail() throws an AssertionError, which is not an Exception, so it escapes the catch below
      // and fails the test.
      fail("negotiated");
    } catch (Exception e) {
      // Relies on ConnectionError comparing by value, because the expected instance is a different
      // object from the one thrown.
      assertEquals(expected, e);
    }
  }

  @Test public void bondedOnBothSidesGetsTheControlCommandsInOrder() throws Exception {
    FakeReader connection = reader(1, R12Gatt.BondStatus.BONDED_TO_CONNECTED_PEER.ordinal());
    NegotiatedConnection negotiated = negotiate(connection);
    // The comms version bytes {1, 2, 3} are expected to pass through unchanged from the
    // characteristic.
    assertArrayEquals(new byte[] {1, 2, 3}, negotiated.getCommsVersion());
    // Exactly three commands, in this order: exchange MTU, update connection parameters, reset
    // transport.
    assertEquals(List.of(R12Gatt.ConnectionControlCommands.EXCHANGE_MTU.ordinal(),
        R12Gatt.ConnectionControlCommands.UPDATE_CONN_PARAMS.ordinal(),
        R12Gatt.ConnectionControlCommands.RESET_TRANSPORT.ordinal()), connection.written);
  }

  @Test public void refusesOtherServiceVersionsAndFailedOrUnknownBonds() throws Exception {
    // Service version 2 is refused with SERVICE_CHARACTERISTIC_VERSION and no detail value.
    failsWith(reader(2, 2), new ConnectionError(Error.SERVICE_CHARACTERISTIC_VERSION, null));
    failsWith(reader(1, R12Gatt.BondStatus.BONDING_FAILED.ordinal()),
        new ConnectionError(Error.BONDING_FAILED, null));
    // A bond byte of 9 is expected to be reported back as the error's detail.
    failsWith(reader(1, 9), new ConnectionError(Error.INVALID_BOND_STATUS, 9));
  }
}
