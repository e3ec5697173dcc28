/*
 * Checks that the tracker joins the characters each scanner types into whole barcodes and tracks
 * which scanners are connected. Anonymous scanners feed it characters, and Robolectric's paused
 * main looper is moved forward in fake time. Gaps of 20 ms keep a barcode growing, and 60 ms of
 * quiet hands it to the barcode listeners. Connection listeners see each connect and disconnect
 * once. A second disconnect of the same scanner surfaces an IllegalStateException only when the
 * looper runs the posted work.
 */
package com.squareup.barcodescanners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.squareup.thread.AndroidMainThread;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A USB scanner types a barcode character by character; the tracker hands on whole barcodes. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTrackerTest {
  /**
   * The tracker posts its work to the main thread, so nothing reaches a listener until advance
   * idles the looper.
   */
  private final BarcodeScannerTracker tracker = new BarcodeScannerTracker(AndroidMainThread.create());
  private final List<String> scanned = new ArrayList<>();

  /**
   * The name is also the serial number, so scanners built with different names count as different
   * devices. Every other field is the same for all of them.
   */
  private static BarcodeScanner scanner(String name) {
    return new BarcodeScanner() {
      @Override public String getName() { return name; }
      @Override public String getSerialNumber() { return name; }
      @Override public String getManufacturer() { return "Honeywell"; }
      @Override public String getModel() { return "1900"; }
      @Override public String getConnectionType() { return "USB"; }
    };
  }

  /**
   * Runs every main-looper task that falls due within the given number of fake milliseconds.
   */
  private static void advance(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test public void charactersWithinTheDelayMakeOneBarcodePerScanner() {
    tracker.addBarcodeScannedListener(scanned::add);
    BarcodeScanner one = scanner("one");
    BarcodeScanner two = scanner("two");

    // The two scanners' characters are interleaved, so each scanner must keep its own buffer.
    tracker.characterScannedForBarcodeScanner(one, '1');
    tracker.characterScannedForBarcodeScanner(two, 'x');
    advance(20);
    tracker.characterScannedForBarcodeScanner(one, '2');
    advance(20);
    tracker.characterScannedForBarcodeScanner(one, '3');
    // '1' and '2' are 20 ms apart, and so are '2' and '3'. Then 60 ms pass with no input, which
    // ends "123" and also "x", whose last character is 100 ms old.
    advance(60);
    assertEquals(2, scanned.size());
    // Only membership is checked, so the order in which the two scanners' barcodes arrive is left
    // open.
    assertTrue(scanned.contains("x"));
    assertTrue(scanned.contains("123"));

    // after the pause the next character starts a new barcode
    tracker.characterScannedForBarcodeScanner(one, '9');
    advance(60);
    assertEquals("9", scanned.get(2));
  }

  @Test public void scannersComeAndGoOnce() {
    List<String> events = new ArrayList<>();
    tracker.addConnectionListener(new BarcodeScannerTracker.ConnectionListener() {
      @Override public void barcodeScannerConnected(BarcodeScanner s) { events.add("+" + s.getName()); }
      @Override public void barcodeScannerDisconnected(BarcodeScanner s) { events.add("-" + s.getName()); }
    });
    BarcodeScanner one = scanner("one");
    tracker.barcodeScannerConnected(one);
    advance(1);
    assertEquals(1, tracker.getAvailableBarcodeScannerCount());

    // a partial barcode of a scanner that goes away is dropped
    tracker.addBarcodeScannedListener(scanned::add);
    tracker.characterScannedForBarcodeScanner(one, '7');
    // The disconnect comes before the 60 ms pass, so the buffered '7' is never delivered.
    tracker.barcodeScannerDisconnected(one);
    advance(60);
    assertTrue(scanned.isEmpty());
    assertEquals(0, tracker.getAvailableBarcodeScannerCount());
    assertEquals("[+one, -one]", events.toString());

    // This call does not throw itself; the failure comes from the posted work that advance runs
    // inside the try block.
    tracker.barcodeScannerDisconnected(one);
    try {
      advance(1);
      fail("a scanner that is not there was disconnected");
    } catch (IllegalStateException expected) {
    }
  }
}
