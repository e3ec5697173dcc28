/*
 * Checks the Bluetooth module's providers against Robolectric's Bluetooth shadows. The searcher is
 * wired to a shadow LE scanner, and scan results are pushed through the callback it registers.
 * Only named devices come out, each address once, and stopping the search completes the stream and
 * removes the callback. The status stream reads adapter state broadcasts sent through the
 * application, and the main looper must be idled before those broadcasts arrive.
 */
package com.squareup.blescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import io.reactivex.observers.TestObserver;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The module's searcher reports each named reader a scan finds once; its status follows the adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BluetoothModuleTest {
  /**
   * The real Robolectric application. The manager and adapter below come from the module's own
   * provider, so the test runs on shadowed Bluetooth objects.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final BluetoothManager manager = BluetoothModule.providesBluetoothManager(app);
  private final BluetoothAdapter adapter = manager.getAdapter();

  /**
   * Builds a dynamic proxy that runs any Runnable passed to a method named execute at once, on the
   * caller's thread. Every method returning boolean answers true and every other method answers
   * null. That makes the main-thread executor run inline and lets every boolean check on these
   * objects pass.
   */
  private static <T> T answeringTrue(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          if (method.getName().equals("execute")) ((Runnable) args[0]).run();
          return method.getReturnType() == boolean.class ? true : null;
        }));
  }

  private static ScanResult found(BluetoothDevice device) {
    // A result with no scan record, a signal strength of -50 and a timestamp of 0.
    return new ScanResult(device, null, -50, 0L);
  }

  @Test public void searchReportsNamedReadersOnce() {
    BluetoothUtils utils = answeringTrue(BluetoothUtils.class);
    BluetoothLeScanner leScanner = BluetoothModule.provideBluetoothLeScanner(adapter);
    WirelessSearcher searcher = BluetoothModule.provideWirelessSearcher(
        answeringTrue(MainThread.class), utils, () -> leScanner, answeringTrue(ThreadEnforcer.class));

    TestObserver<DiscoveredDevice> devices = searcher.startSearch().test();
    // Starting the search registered one callback with the shadow scanner. The test takes it and
    // feeds scan results in by hand.
    ScanCallback callback = shadowOf(leScanner).getScanCallbacks().iterator().next();
    BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
    // Only this device has a name. The unnamed one is left out, and the second report of this
    // address adds nothing.
    shadowOf(reader).setName("Square Reader 4455");
    BluetoothDevice unnamed = adapter.getRemoteDevice("00:11:22:33:44:66");
    callback.onScanResult(0, found(reader));
    callback.onScanResult(0, found(unnamed));
    callback.onScanResult(0, found(reader));
    // Stopping completes the device stream and removes the callback, as the last two assertions
    // check.
    searcher.stopSearch();

    devices.assertValues(
        new DiscoveredDevice("00:11:22:33:44:55", "Square Reader 4455", reader.getType()));
    devices.assertComplete();
    assertFalse(searcher.isSearching());
    assertEquals(0, shadowOf(leScanner).getScanCallbacks().size());
  }

  @Test public void statusFollowsTheAdapter() {
    BluetoothStatusStream status =
        BluetoothModule.provideBluetoothStatus(app, answeringTrue(BluetoothUtils.class));
    TestObserver<Boolean> enabled = status.isEnabled().test();
    // After the initial true, the TURNING_OFF and OFF broadcasts together produce exactly one
    // false.
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
    // Broadcasts reach receivers through the main looper, so it has to be idled before the values
    // are asserted.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    enabled.assertValues(true, false);
  }
}
