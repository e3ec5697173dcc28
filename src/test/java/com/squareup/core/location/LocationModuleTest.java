package com.squareup.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.persistent.AsyncCallback;
import com.squareup.persistent.Persistent;
import com.squareup.util.Clock;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.com.google.gson.Gson;

/**
 * The location handed out is the newer of the stored last good one and the monitor's last known
 * one; a newer fix from the monitor is stored, and locations older than 100 days count for none.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationModuleTest {
  /**
   * Four hundred days after the epoch, so times 100 and 120 days earlier are still positive
   * millisecond values.
   */
  private static final long NOW = TimeUnit.DAYS.toMillis(400);

  private final MemoryFile file = new MemoryFile();
  /**
   * The store writes to an in-memory file, and Runnable::run runs each write at once, so a store
   * created later reads the value straight away.
   */
  private final LastBestLocationStore store = new LastBestLocationStore(new Gson(), file, Runnable::run);
  /**
   * Every call on the proxied Clock answers NOW, so the comparer judges ages against that fixed
   * time.
   */
  private final LocationComparer comparer = LocationModule.provideLocationComparer(
      (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(), new Class<?>[] {Clock.class},
          (proxy, method, args) -> NOW));

  @Test public void aNewerFixFromTheMonitorIsHandedOutAndStored() {
    store.set(location(NOW - 60_000, 52.0));
    Location fix = location(NOW - 1_000, 53.0);

    // The fix is 1 second old and the stored location is 60 seconds old, so the very same fix
    // instance is handed out.
    assertSame(fix, LocationModule.provideLocation(monitor(fix), store, comparer));

    // A fresh store over the same file reads back the fix's latitude, showing that provideLocation
    // stored it.
    LastBestLocationStore reread = new LastBestLocationStore(new Gson(), file, Runnable::run);
    assertEquals(53.0, reread.get().getLatitude(), 0.0);
  }

  @Test public void theStoredLocationStandsWhenTheMonitorHasNothingNewer() {
    store.set(location(NOW - 1_000, 52.0));

    // The monitor's location is 60 seconds old against a stored one 1 second old, so the stored
    // one wins; with no location from the monitor, the stored one is used as well.
    assertEquals(52.0, LocationModule.provideLocation(
        monitor(location(NOW - 60_000, 53.0)), store, comparer).getLatitude(), 0.0);
    assertEquals(52.0, LocationModule.provideLocation(monitor(null), store, comparer)
        .getLatitude(), 0.0);
  }

  @Test public void aFixAfterARebootBeatsALocationStoredBeforeIt() {
    // The stored location counts 3 days since boot on the elapsed-realtime clock and the fix only
    // 2 minutes, so the fix comes from after a restart of that counter, and it still wins.
    Location beforeReboot = location(NOW - 3_600_000, 52.0);
    beforeReboot.setElapsedRealtimeNanos(TimeUnit.DAYS.toNanos(3));
    store.set(beforeReboot);
    Location fix = location(NOW - 1_000, 53.0);
    fix.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(2));

    assertSame(fix, LocationModule.provideLocation(monitor(fix), store, comparer));
  }

  @Test public void locationsOlderThanOneHundredDaysCountForNone() {
    // Both the stored location (101 days old) and the monitor's (120 days old) are past 100 days,
    // so no location is handed out.
    store.set(location(NOW - TimeUnit.DAYS.toMillis(101), 52.0));

    assertNull(LocationModule.provideLocation(
        monitor(location(NOW - TimeUnit.DAYS.toMillis(120), 53.0)), store, comparer));
  }

  /**
   * Builds a "gps" location with only time and latitude set; that is all the comparison and the
   * assertions read.
   */
  private static Location location(long time, double latitude) {
    Location location = new Location("gps");
    location.setTime(time);
    location.setLatitude(latitude);
    return location;
  }

  /**
   * The proxy answers only getBestLastKnownLocation; any other call throws, so provideLocation
   * must use that method alone.
   */
  private static ContinuousLocationMonitor monitor(Location lastKnown) {
    return (ContinuousLocationMonitor) Proxy.newProxyInstance(
        ContinuousLocationMonitor.class.getClassLoader(),
        new Class<?>[] {ContinuousLocationMonitor.class}, (proxy, method, args) -> {
          if (method.getName().equals("getBestLastKnownLocation")) return lastKnown;
          throw new UnsupportedOperationException(method.getName());
        });
  }

  /** Keeps the file's text in memory. */
  private static final class MemoryFile implements Persistent<String> {
    /**
     * Holds the file's text; it stays null until the first write.
     */
    private String value;

    @Override public void setSynchronous(String value) {
      this.value = value;
    }

    @Override public void setSynchronous(String value, boolean sync) {
      this.value = value;
    }

    @Override public String getSynchronous() {
      return value;
    }

    /**
     * The asynchronous methods throw, so the store passes here only while it uses the synchronous
     * ones.
     */
    @Override public void set(String value, AsyncCallback<String> callback) {
      throw new UnsupportedOperationException();
    }

    @Override public void get(AsyncCallback<String> callback) {
      throw new UnsupportedOperationException();
    }
  }
}
