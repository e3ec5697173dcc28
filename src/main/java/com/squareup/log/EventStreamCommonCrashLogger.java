/*
 * Records each throwable passed to addLogs as a Java crash event that is sent synchronously
 * through Analytics.
 */
package com.squareup.log;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.event.v1.CrashEvent;

import javax.inject.Inject;

public class EventStreamCommonCrashLogger implements CrashAdditionalLogger {
  private final Analytics analytics;

  @Inject
  EventStreamCommonCrashLogger(Analytics analytics) {
    this.analytics = analytics;
  }

  @Override public void addLogs(Throwable t) {
    analytics.logCrashSync(CrashEvent.posJavaCrash(t));
  }
}
