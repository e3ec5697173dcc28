/*
 * Feeds raw function numbers and encoded AugmentedStatus bytes to AppFunctionStatusListenerBridge.
 * Each call records, as a string, which listener method the bridge invoked and whether a status
 * arrived. Every test compares the whole ordered list, so any extra or missing listener call fails
 * it.
 */
package com.squareup.ms;

import static org.junit.Assert.assertEquals;

import com.squareup.protos.client.flipper.AugmentedStatus;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Minesweeper's status reports as the app's listener receives them through the bridge. */
public class AppFunctionStatusListenerBridgeTest {
  private final List<String> calls = new ArrayList<>();
  private final AppFunctionStatusListenerBridge bridge =
      new AppFunctionStatusListenerBridge(new AppFunctionStatusListener() {
        @Override public void onStatusUpdate(AppFunction appFunction, AugmentedStatus status) {
          calls.add(appFunction + " " + (status == null ? "no status" : "status"));
        }

        @Override public void onStatusUpdateInvalidAppFunction(int appFunction) {
          calls.add("invalid function " + appFunction);
        }

        @Override public void onStatusUpdateInvalidData(String message, Throwable e) {
          calls.add("invalid data");
        }
      });

  @Test public void knownFunctionGetsItsDecodedStatus() {
    // 1 maps to SECURE_SESSION and 2 to CARD_NOT_PRESENT. A null byte array reaches the listener
    // as a null status, not as invalid data.
    bridge.onStatusUpdate(1, AugmentedStatus.ADAPTER.encode(new AugmentedStatus.Builder().build()));
    bridge.onStatusUpdate(2, null);
    assertEquals(List.of("SECURE_SESSION status", "CARD_NOT_PRESENT no status"), calls);
  }

  @Test public void unknownFunctionStopsBeforeDecoding() {
    // 0 and -3 match no function, so only the number is reported. The truncated bytes given with 0
    // are never decoded, unlike in the third test.
    bridge.onStatusUpdate(0, new byte[] { 0x0a, 0x05 });
    bridge.onStatusUpdate(-3, null);
    assertEquals(List.of("invalid function 0", "invalid function -3"), calls);
  }

  @Test public void undecodableStatusIsReportedThenPassedOnAsNone() {
    // field 1, length 5, but no bytes follow
    bridge.onStatusUpdate(1, new byte[] { 0x0a, 0x05 });
    // The decoding failure is reported first, and then the listener still gets its status update
    // with a null status.
    assertEquals(List.of("invalid data", "SECURE_SESSION no status"), calls);
  }
}
