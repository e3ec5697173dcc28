/*
 * Keeps serialized Bundles in a private SharedPreferences file, each Base64-encoded under its
 * uuid. A semicolon-joined list of uuids in insertion order caps the store at three entries. add
 * encodes and commits on the file-thread executor and drops the oldest entries first. getAndRemove
 * decodes one entry and then deletes it along with its list entry. Construction clears the whole
 * file when the stored version code differs from the injected one. Sizes and durations are logged
 * to OhSnapLogger, and timing events to Analytics.
 */
package com.squareup.persistentbundle;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.settings.server.Features;
import com.squareup.thread.FileThread;
import com.squareup.util.Base64;
import com.squareup.util.Clock;
import com.squareup.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

class SharedPreferencesBundleStore implements PersistentBundleStore {
  static final String BUNDLE_FILE = "persistent-bundles";
  private static final String KEY_VERSION_CODE = "version-code";
  private static final String KEY_BUNDLE_IDS = "bundle-ids";
  private static final String SEPARATOR = ";";

  /**
   * Upper limit on stored bundles; the oldest ones are dropped beyond it.
   */
  private static final int MAX_STORED_BUNDLE_COUNT = 3;

  private final SharedPreferences bundlePreferences;

  private final Executor fileThreadExecutor;
  private final OhSnapLogger ohSnapLogger;
  private final Application appContext;
  private final Features features;
  private final Analytics analytics;
  private final Clock clock;

  @Inject SharedPreferencesBundleStore(
      Application appContext,
      OhSnapLogger ohSnapLogger,
      Analytics analytics,
      @FileThread Executor fileThreadExecutor,
      Features features,
      Clock clock,
      int appVersionCode) {
    this.appContext = appContext;
    this.ohSnapLogger = ohSnapLogger;
    this.analytics = analytics;
    this.fileThreadExecutor = fileThreadExecutor;
    this.features = features;
    this.clock = clock;

    bundlePreferences = this.appContext.getSharedPreferences(BUNDLE_FILE, Context.MODE_PRIVATE);
    // Runs before any read or write, so entries saved under another version code are never
    // returned.
    checkForUpgrade(appVersionCode);
  }

  @Override public Bundle getAndRemove(String uuid) {
    // Obtain the Bundle from SP and remove it from storage.
    long start = clock.getElapsedRealtime();

    String savedStateString = bundlePreferences.getString(uuid, null);
    if (savedStateString == null) {
      ohSnapLogger.log(OhSnapLogger.EventType.CREATE, "Persistent Bundle was lost, return empty Bundle.");
      RemoteLog.w(new PersistentBundleNotFoundException());

      // Return an empty bundle instead of null.
      return new Bundle();
    }

    // Uses the same flag 0 that add passes to encodeToString.
    byte[] savedStateBytes = Base64.decode(savedStateString, 0);
    Bundle savedState = PersistentBundleUtil.deserializeBundle(savedStateBytes);
    // Entries are single-use, so a second call with the same uuid logs a loss and returns an empty
    // Bundle.
    remove(uuid);
    logDurationAndMessage(OhSnapLogger.EventType.RESUME, start, "Retrieved %d byte Bundle.",
        savedStateBytes.length);

    return savedState;
  }

  @Override public void remove(String uuid) {
    // An unknown uuid is ignored, and the id list is left as it is.
    if (contains(uuid)) {
      List<String> uuids = getOrderedBundleIds();
      uuids.remove(uuid);
      bundlePreferences.edit()
          .remove(uuid)
          .putString(KEY_BUNDLE_IDS, getIdsString(uuids))
          .apply();
    }
  }

  @Override public boolean contains(String uuid) {
    return bundlePreferences.contains(uuid);
  }

  @Override public void add(final String uuid, final byte[] savedStateBytes) {
    final long start = clock.getElapsedRealtime();
    // Read on the caller's thread before queuing, so the flag's value at save time decides the
    // full log.
    final boolean logFullBundle = features.isEnabled(Features.Feature.BUNDLE_LOGGING);

    ohSnapLogger.log(OhSnapLogger.EventType.ON_SAVE,
        String.format("Saving %d byte Bundle", savedStateBytes.length));
    logTimingEvent(PersistentBundleTimingEvent.EventType.START, start, savedStateBytes.length);

    // Perform this action on the FileThread, because it is a large I/O operation.
    fileThreadExecutor.execute(() -> {
      String persistentBundle;
      try {
         persistentBundle = Base64.encodeToString(savedStateBytes, 0);
      } catch (OutOfMemoryError e) {
        // The save is abandoned: nothing is stored and no further events are logged, so a later
        // getAndRemove for this uuid returns an empty Bundle.
        return;
      }
      logTimingEvent(PersistentBundleTimingEvent.EventType.SERIALIZE, start, savedStateBytes.length);

      SharedPreferences.Editor prefsEditor = bundlePreferences.edit();
      List<String> bundleIds = getOrderedBundleIds();

      // Drop bundles above the upper limit.
      while (bundleIds.size() >= MAX_STORED_BUNDLE_COUNT) {
        ohSnapLogger.log(OhSnapLogger.EventType.ON_SAVE, "Persistent bundle was dropped");
        String oldId = bundleIds.remove(0);
        prefsEditor.remove(oldId);
      }

      bundleIds.add(uuid);
      // commit, unlike apply elsewhere, finishes the write on the file thread before the save is
      // logged as done.
      prefsEditor.putString(uuid, persistentBundle)
          .putString(KEY_BUNDLE_IDS, getIdsString(bundleIds))
          .commit();

      logDurationAndMessage(OhSnapLogger.EventType.ON_SAVE, start, "Saved %d byte Bundle.",
          savedStateBytes.length);
      logTimingEvent(PersistentBundleTimingEvent.EventType.PERSIST, start, savedStateBytes.length);

      if (logFullBundle) {
        Bundle saveStateBundle = PersistentBundleUtil.deserializeBundle(savedStateBytes);
        ohSnapLogger.logFull(OhSnapLogger.EventType.ON_SAVE, saveStateBundle.toString());
      }
    });
  }

  @Override public void logBundleSize(long sizeInBytes, boolean willBeWritten) {
    // Bundles under the size threshold don't make it to disk.
    String isSaved = willBeWritten ? "saved" : "not saved";
    ohSnapLogger.log(OhSnapLogger.EventType.ON_SAVE,
        String.format("Bundle was %s bytes and was %s to disk.", sizeInBytes, isSaved));
  }

  private List<String> getOrderedBundleIds() {
    String encodedString = bundlePreferences.getString(KEY_BUNDLE_IDS, "");

    // A missing or blank list gives an empty list. The split result is copied so callers can add
    // to it and remove from it.
    if (Strings.isBlank(encodedString)) {
      return new ArrayList<>();
    }

    return new ArrayList<>(Arrays.asList(encodedString.split(SEPARATOR)));
  }

  private String getIdsString(List<String> bundleIds) {
    return Strings.join(bundleIds.toArray(), SEPARATOR);
  }

  private void checkForUpgrade(int currentVersion) {
    // Defaults to 0, so a file with no stored version code also counts as changed and is cleared.
    int lastVersionCode = bundlePreferences.getInt(KEY_VERSION_CODE, 0);

    if (lastVersionCode != currentVersion) {
      // At upgrade time, remove all saved UUIDs and clear persisted states.
      bundlePreferences.edit()
          .clear()
          .putInt(KEY_VERSION_CODE, currentVersion)
          .apply();
    }
  }

  private void logDurationAndMessage(OhSnapLogger.EventType eventType,
      long startTime, String logMessage, Object... args) {

    long duration = clock.getElapsedRealtime() - startTime;

    String time = String.format(" [Took %d ms]", duration);
    logMessage = String.format(logMessage, args) + time;

    ohSnapLogger.log(eventType, logMessage);
  }

  private void logTimingEvent(PersistentBundleTimingEvent.EventType eventType, long startTime,
      int size) {

    long duration = clock.getElapsedRealtime() - startTime;

    analytics.logEvent(new PersistentBundleTimingEvent(eventType, duration, size));
  }

  /**
   * Passed to RemoteLog as a warning when an entry is missing; getAndRemove does not throw it.
   */
  static class PersistentBundleNotFoundException extends RuntimeException {
    PersistentBundleNotFoundException() {
      super("Persistent bundle was not found.");
    }
  }
}
