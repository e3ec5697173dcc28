package com.squareup.api;

import com.squareup.log.CrashReporter;
import javax.inject.Inject;

/**
 * Tags crash reports with the sequence UUID of the API session in progress, so a crash can be
 * matched to the request that was being served.
 */
public class ApiSessionLogger {
  static final String API_SEQUENCE_UUID_KEY = "api_sequence_uuid";

  private final CrashReporter crashReporter;

  @Inject ApiSessionLogger(CrashReporter crashReporter) {
    this.crashReporter = crashReporter;
  }

  public void setApiLogProperty(String sequenceUuid) {
    crashReporter.logToMiscTab(API_SEQUENCE_UUID_KEY, sequenceUuid);
  }

  /** Once the session ends, reports no longer carry its UUID. */
  public void clearApiLogProperty() {
    crashReporter.logToMiscTab(API_SEQUENCE_UUID_KEY, null);
  }
}
