/*
 * Contract for reporting crashes, native minidumps and warnings, and for attaching named metadata
 * tabs to reports. It also records OhSnap events and returns the recent ones as text.
 */
package com.squareup.log;

import shadow.com.bugsnag.android.MetaData;

public interface CrashReporter {
  void crashThrowable(Throwable throwable);

  /**
   * Throwable would be sent immediately. It's blocking the thread.
   */
  void crashThrowableBlocking(Throwable throwable);

  void setUserIdentifier(String userIdentifier);

  void setMortarScopeHierarchy(String mortarScopeHierarchy);

  void setViewHierarchy(String viewHierarchy);

  void setReleaseStage(String releaseStage);

  String getLastEventsAsString();

  void log(OhSnapEvent ohSnapEvent);

  /**
   * Writes `log` under the given tab name and title; in BugsnagCrashReporter, the tab name is used
   * as-is.
   */
  void log(String tab, String title, String log);

  /**
   * Carries the dump file path and its contents as text together with the throwable.
   */
  void crashnadoMiniDump(Throwable throwable, String dmpPath, String miniDumpStr);

  void warningThrowable(Throwable throwable);

  void warningThrowable(Throwable throwable, MetaData metaData);

  void logToMiscTab(String key, String value);

  void logToDeviceTab(String key, String value);
}
