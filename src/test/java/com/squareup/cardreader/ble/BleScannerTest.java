/*
 * Drives BleScanner with stubbed MainThread and BluetoothUtils, plus a SystemBleScanner that logs
 * start and stop into scans, and feeds scan results by hand. The first test checks which results
 * reach the search's stream and that nothing arrives after stopSearch. The second fails the scan,
 * runs the retry the scanner posted with executeDelayed, and checks that the search still reports
 * devices and stops.
 */
package com.squareup.cardreader.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.thread.executor.MainThread;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A BLE search reports each named reader that waits to be paired once, and stops the platform's
 * scan when it ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BleScannerTest {
  private final List<String> scans = new ArrayList<>();

  /**
   * Every boolean method answers true and every other method null, so posted tasks are never run.
   */
  private static <T> T answeringTrue(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));
  }

  /**
   * Builds a result for a shadow device with the given name, which may be null, and the given
   * pairing flag.
   */
  private static BleScanResult reader(String address, String name, boolean lookingToPair) {
    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    shadowOf(device).setName(name);
    return new RealBleScanResult(device, lookingToPair);
  }

  @Test public void searchReportsNamedReadersWaitingToPairOnce() {
    BleScanner scanner = new BleScanner(answeringTrue(MainThread.class),
        answeringTrue(BluetoothUtils.class), new SystemBleScanner() {
          @Override public void startScan() {
            scans.add("start");
          }

          @Override public void stopScan() {
            scans.add("stop");
          }
        }, new BleScanFilter());
    List<String> found = new ArrayList<>();
    scanner.startSearch().map(WirelessConnection::getAddress).subscribe(found::add);

    scanner.onBleDeviceFound(reader("00:11:22:33:44:01", "Reader 01", true));
    // 01 again is a repeat, 02 has no name and 03 isn't waiting to pair, so none of these is
    // reported.
    scanner.onBleDeviceFound(Arrays.asList(reader("00:11:22:33:44:01", "Reader 01", true),
        reader("00:11:22:33:44:02", null, true), reader("00:11:22:33:44:03", "Reader 03", false)));
    scanner.stopSearch();
    // Arrives after the search ended and is not reported.
    scanner.onBleDeviceFound(reader("00:11:22:33:44:04", "Reader 04", true));

    assertEquals(Arrays.asList("00:11:22:33:44:01"), found);
    // The search stops the platform scan before starting it, and stopSearch stops it again.
    assertEquals(Arrays.asList("stop", "start", "stop"), scans);
  }

  @Test public void aSearchGoesOnThroughAFailedScanAndStillStopsIt() {
    List<Runnable> delayed = new ArrayList<>();
    MainThread mainThread = (MainThread) Proxy.newProxyInstance(MainThread.class.getClassLoader(),
        new Class<?>[] {MainThread.class}, (proxy, method, args) -> {
          // Keeps delayed tasks so the test decides when the retry runs.
          if (method.getName().equals("executeDelayed")) delayed.add((Runnable) args[0]);
          return method.getReturnType() == boolean.class ? true : null;
        });
    BleScanner scanner = new BleScanner(mainThread, answeringTrue(BluetoothUtils.class),
        new SystemBleScanner() {
          @Override public void startScan() {
            scans.add("start");
          }

          @Override public void stopScan() {
            scans.add("stop");
          }
        }, new BleScanFilter());
    List<String> found = new ArrayList<>();
    scanner.startSearch().map(WirelessConnection::getAddress).subscribe(found::add);

    scanner.onScanFailed();
    delayed.get(0).run();
    scanner.onBleDeviceFound(reader("00:11:22:33:44:05", "Reader 05", true));
    scanner.stopSearch();

    assertEquals(Arrays.asList("00:11:22:33:44:05"), found);
    // Between the search's opening stop, start and its final stop, the failure and its retry add
    // stop, stop, start.
    assertEquals(Arrays.asList("stop", "start", "stop", "stop", "start", "stop"), scans);
  }
}
