/*
 * Runs a discovery session on Robolectric's Bluetooth adapter and feeds broadcast intents straight
 * into the receiver by calling onReceive, without registering it. A dynamic proxy stands in for
 * BluetoothUtils. The test checks that startSearch turns discovery on and that only the
 * Miura-named device is emitted, and only once. It also checks that discovery is running again
 * after a discovery-finished broadcast once the main looper has advanced, and that stopSearch
 * completes the stream and ignores later finds.
 */
package com.squareup.cardreader.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.thread.MainThreadModule;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A classic Bluetooth search reports each Miura reader found once, restarts discovery when it
 * ends, and reports nothing once stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BluetoothDiscovererTest {
  private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

  /**
   * The name is set on the shadow so the discoverer's name check sees it.
   */
  private BluetoothDevice device(String address, String name) {
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setName(name);
    return device;
  }

  private Intent found(BluetoothDevice device) {
    return new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
  }

  @Test public void aSearchReportsEachMiuraReaderOnceAndKeepsDiscovering() {
    // Every boolean method of the proxy answers true and every other method answers null.
    BluetoothUtils utils = (BluetoothUtils) Proxy.newProxyInstance(
        BluetoothUtils.class.getClassLoader(), new Class<?>[] {BluetoothUtils.class},
        (p, method, args) -> method.getReturnType() == boolean.class ? true : null);
    BluetoothDiscoverer discoverer = new BluetoothDiscoverer(() -> adapter, utils,
        MainThreadModule.INSTANCE.provideAndroidMainThread());
    BluetoothDiscoveryBroadcastReceiver receiver = new BluetoothDiscoveryBroadcastReceiver(discoverer);
    List<String> found = new ArrayList<>();
    // A one-element array, because the completion lambda cannot assign to a local variable.
    boolean[] completed = {false};
    discoverer.startSearch().map(WirelessConnection::getAddress)
        .subscribe(found::add, e -> { }, () -> completed[0] = true);
    assertTrue(adapter.isDiscovering());

    BluetoothDevice miura = device("00:11:22:33:44:01", "Miura 123");
    receiver.onReceive(RuntimeEnvironment.getApplication(), found(miura));
    receiver.onReceive(RuntimeEnvironment.getApplication(), found(device("00:11:22:33:44:02", "Headset")));
    // The same device a second time is expected to produce no second emission.
    receiver.onReceive(RuntimeEnvironment.getApplication(), found(miura));

    // Cancelling first makes isDiscovering false, so the later assertTrue shows that discovery was
    // started again.
    adapter.cancelDiscovery();
    receiver.onReceive(RuntimeEnvironment.getApplication(),
        new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    // Advances the main looper by five seconds so that any restart the discoverer posts there gets
    // a chance to run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(adapter.isDiscovering());

    discoverer.stopSearch();
    // A Miura device found after stopSearch is expected to be dropped.
    receiver.onReceive(RuntimeEnvironment.getApplication(),
        found(device("00:11:22:33:44:03", "Miura 456")));
    assertFalse(discoverer.isSearching());
    assertTrue(completed[0]);
    assertEquals(List.of("00:11:22:33:44:01"), found);
  }
}
