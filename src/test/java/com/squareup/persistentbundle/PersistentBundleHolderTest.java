/*
 * A PersistentBundleHolder written to a Parcel and read back through CREATOR either carries its
 * bundle inline or leaves it in SharedPreferencesBundleStore under its id, depending on its size
 * against BUNDLE_THRESHOLD_SIZE_BYTES. The store lives in the application's shared preferences,
 * with a logger that does nothing, no analytics and every feature off. PersistentBundleManager
 * uses that store to take a large saved state out of an outState bundle and put it back once the
 * bundle has been serialized and deserialized.
 */
package com.squareup.persistentbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import com.squareup.analytics.NoAnalytics;
import com.squareup.android.util.DefaultClock;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.Features;
import io.reactivex.Observable;
import io.reactivex.Single;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved state travels in the Parcel when small, through the store when too large for it. */
@RunWith(RobolectricTestRunner.class)
public class PersistentBundleHolderTest {
  /**
   * Every logging call is a no-op and the last events read as an empty string.
   */
  private final OhSnapLogger ohSnap = new OhSnapLogger() {
    @Override public String getLastEventsAsString() {
      return "";
    }

    @Override public void logFull(EventType eventType, String message) {
    }

    @Override public void log(EventType eventType, String message) {
    }

    @Override public void logExtraDataForCrash() {
    }
  };
  /**
   * Every feature reads as off in all three forms.
   */
  private final Features features = new Features() {
    @Override public Observable<Boolean> featureEnabled(Feature feature) {
      return Observable.just(false);
    }

    @Override public boolean isEnabled(Feature feature) {
      return false;
    }

    @Override public Single<Boolean> enabled(Feature feature) {
      return Single.just(false);
    }
  };
  /**
   * Runnable::run makes any work handed to the store run at once on the test thread, so contains
   * and getAndRemove see each write right after it.
   */
  private final SharedPreferencesBundleStore store = new SharedPreferencesBundleStore(
      RuntimeEnvironment.getApplication(), ohSnap, new NoAnalytics(), Runnable::run, features,
      DefaultClock.INSTANCE, 7);

  @Test public void smallStateStaysInTheParcelLargeStateGoesToTheStore() {
    Bundle small = new Bundle();
    small.putString("screen", "checkout");
    // A small bundle comes back through the parcel itself, and nothing is stored under "a".
    PersistentBundleHolder back = roundTrip(new PersistentBundleHolder("a", small, store));
    assertEquals("checkout", back.getSavedState().getString("screen"));
    assertFalse(store.contains("a"));

    Bundle large = new Bundle();
    // A byte array of exactly the threshold size is enough to send the bundle to the store instead
    // of the parcel.
    large.putByteArray("photo", new byte[PersistentBundleHolder.BUNDLE_THRESHOLD_SIZE_BYTES]);
    back = roundTrip(new PersistentBundleHolder("b", large, store));
    // The holder read from the parcel carries no bundle; the bytes are found only in the store.
    assertNull(back.getSavedState());
    assertEquals(PersistentBundleHolder.BUNDLE_THRESHOLD_SIZE_BYTES,
        store.getAndRemove("b").getByteArray("photo").length);
    // Taken once: a second read finds it lost and gets an empty bundle.
    assertTrue(store.getAndRemove("b").isEmpty());
  }

  @Test public void theManagerPutsALargeSavedStateBackAfterTheActivityIsRecreated() {
    PersistentBundleManager manager = new PersistentBundleManager(store);
    Bundle outState = new Bundle();
    outState.putByteArray("photo", new byte[PersistentBundleHolder.BUNDLE_THRESHOLD_SIZE_BYTES]);
    manager.saveToPersistentBundle(outState);

    // Serializing and deserializing outState stands for the bundle surviving the activity being
    // recreated.
    Bundle restored = PersistentBundleUtil.deserializeBundle(
        PersistentBundleUtil.serializeBundle(outState));
    // saveToPersistentBundle left a mark in the bundle that canRestoreFromPersistentBundle
    // recognizes after the round trip.
    assertTrue(PersistentBundleManager.canRestoreFromPersistentBundle(restored));
    manager.restoreFromPersistentBundle(restored);

    assertEquals(PersistentBundleHolder.BUNDLE_THRESHOLD_SIZE_BYTES,
        restored.getByteArray("photo").length);
    // Restoring uses the mark up, so the same bundle cannot be restored twice, and a bundle that
    // never went through save cannot be restored at all.
    assertFalse(PersistentBundleManager.canRestoreFromPersistentBundle(restored));
    assertFalse(PersistentBundleManager.canRestoreFromPersistentBundle(new Bundle()));
  }

  @Test public void theStoreKeepsOnlyTheThreeNewestBundles() {
    for (String id : new String[] {"1", "2", "3", "4"}) {
      // Four ids are added one after another, and the first one added is the one that drops out.
      store.add(id, PersistentBundleUtil.serializeBundle(new Bundle()));
    }
    assertFalse(store.contains("1"));
    assertTrue(store.contains("2") && store.contains("3") && store.contains("4"));
  }

  /**
   * Writes the holder, rewinds to position 0 so reading starts at the first byte written, and
   * recycles the parcel in finally even if reading throws.
   */
  private static PersistentBundleHolder roundTrip(PersistentBundleHolder holder) {
    Parcel parcel = Parcel.obtain();
    try {
      holder.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return PersistentBundleHolder.CREATOR.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }
}
