/*
 * Sends crashes and warnings to Bugsnag and attaches free-form metadata under named report tabs.
 * OhSnap events go into a 200-entry ring buffer. Each event is also mirrored into the OH-SNAP tab
 * keyed by its id, and when the buffer evicts an event, its tab entry is overwritten with null.
 * Access to the buffer and its mirroring is guarded by locking on the buffer itself.
 */
package com.squareup.log;

import android.app.Application;

import com.squareup.util.RingBuffer;
import com.squareup.util.X2Build;

import shadow.com.bugsnag.android.Client;
import shadow.com.bugsnag.android.ClientSpyKt;
import shadow.com.bugsnag.android.HotfixClient;
import shadow.com.bugsnag.android.MetaData;
import shadow.com.bugsnag.android.Severity;
import shadow.timber.log.Timber;

public class BugsnagCrashReporter implements CrashReporter {
  // Tab names used in the Bugsnag report, kept in constants to avoid typos.
  private static final String TAB_MORTAR_SCOPES = "MORTAR-SCOPES";
  private static final String TAB_VIEW_HIERARCHY = "VIEW-HIERARCHY";
  private static final String TAB_MINIDUMP = "MINI-DUMP";
  private static final String TAB_OHSNAP = "OH-SNAP";
  private static final String TAB_DEVICE = "DEVICE";
  private static final String TAB_MISC = "MISC";

  /**
   * Chosen once at class load. Native crashes are errors on devices where
   * `X2Build.isSquareDevice()` is true and warnings elsewhere.
   */
  private static final Severity NATIVE_CRASH_SEVERITY =
      X2Build.isSquareDevice() ? Severity.ERROR : Severity.WARNING;

  /**
   * Holds at most 200 events; adding the 201st returns the entry it evicts.
   */
  private final RingBuffer<OhSnapEvent> eventsRingBuffer = new RingBuffer<>(OhSnapEvent.class, 200);

  private final Client bugsnagClient;

  public BugsnagCrashReporter(Application application) {
    // The client must exist before the first `log` call, because logging writes into the client's
    // tabs.
    this.bugsnagClient = createBugsnagClient(application);
    log(new OhSnapEvent(OhSnapLogger.EventType.CRASH_REPORTER, OhSnapEvent.Orientation.UNKNOWN,
        "BugSnagCrashreporter initialized"));
  }

  @Override public void crashThrowable(Throwable throwable) {
    bugsnagClient.notify(throwable, Severity.ERROR);
  }

  /**
   * Caches and sends the throwable as an unhandled crash.
   */
  @Override public void crashThrowableBlocking(Throwable throwable) {
    // Unlike `crashThrowable`, this goes through ClientSpyKt to cache the throwable and report it
    // as unhandled.
    ClientSpyKt.cacheAndNotifyUnhandled(bugsnagClient, throwable);
  }

  @Override public void setUserIdentifier(String userIdentifier) {
    // Only the identifier is set; the other two user fields are passed as null.
    bugsnagClient.setUser(userIdentifier, null, null);
  }

  /**
   * The hierarchy string may be large; it is added without truncation.
   */
  @Override public void setMortarScopeHierarchy(String mortarScopeHierarchy) {
    bugsnagClient.addToTab(TAB_MORTAR_SCOPES, "Mortar scope hierarchy", mortarScopeHierarchy);
  }

  @Override public void setViewHierarchy(String viewHierarchy) {
    bugsnagClient.addToTab(TAB_VIEW_HIERARCHY, "View hierarchy", viewHierarchy);
  }

  @Override public void setReleaseStage(String releaseStage) {
    // This level organizes all errors/crashes into a stage (production/dogfood/etc).
    bugsnagClient.setReleaseStage(releaseStage);
  }

  @Override public String getLastEventsAsString() {
    StringBuilder sb = new StringBuilder();
    // Locks the same monitor as `log(OhSnapEvent)`, so the string never reflects a half-applied
    // add and eviction.
    synchronized (eventsRingBuffer) {
      for (OhSnapEvent e : eventsRingBuffer) {
        sb.append(e.toString());
        sb.append("\n");
      }
    }
    return sb.toString();
  }

  @Override public void log(String key, String title, String log) {
    bugsnagClient.addToTab(key, title, log);
  }

  @Override public void log(OhSnapEvent ohSnapEvent) {
    Timber.d("OhSnap %s -> %s ", ohSnapEvent.eventType, ohSnapEvent.message);
    synchronized (eventsRingBuffer) {
      // Evicting and updating the tab happen under one lock so the tab and buffer change together.
      OhSnapEvent deletedEvent = eventsRingBuffer.addAndReturnDeleted(ohSnapEvent);
      if (deletedEvent != null) {
        // The evicted event's id is rewritten with null so that stale entries do not stay in the
        // tab.
        bugsnagClient.addToTab(TAB_OHSNAP, deletedEvent.id, null);
      }
      bugsnagClient.addToTab(TAB_OHSNAP, ohSnapEvent.id, ohSnapEvent.toString());
    }
  }

  @Override public void crashnadoMiniDump(Throwable throwable, String dmpPath, String miniDumpStr) {
    // Only the path is logged locally, while the dump text goes to Bugsnag.
    Timber.d(throwable, "native crash: %s (miniDump elided)", dmpPath);
    // The minidump is attached only to this notification's metadata, not to the client's shared
    // tabs.
    MetaData metadata = new MetaData();
    metadata.addToTab(TAB_MINIDUMP, dmpPath, miniDumpStr);
    bugsnagClient.notify(throwable, NATIVE_CRASH_SEVERITY, metadata);
  }

  @Override public void warningThrowable(Throwable throwable) {
    Timber.d(throwable, "Warning Throwable");
    bugsnagClient.notify(throwable, Severity.WARNING);
  }

  @Override public void warningThrowable(Throwable throwable, MetaData metaData) {
    Timber.d(throwable, "Warning Throwable");
    // The supplied metadata accompanies only this warning.
    bugsnagClient.notify(throwable, Severity.WARNING, metaData);
  }

  @Override public void logToMiscTab(String key, String value) {
    bugsnagClient.addToTab(TAB_MISC, key, value);
  }

  @Override public void logToDeviceTab(String key, String value) {
    bugsnagClient.addToTab(TAB_DEVICE, key, value);
  }

  /**
   * Static and public, so the client can be built without constructing a reporter.
   */
  public static Client createBugsnagClient(Application app) {
    return HotfixClient.createBugsnagClient(app);
  }
}
