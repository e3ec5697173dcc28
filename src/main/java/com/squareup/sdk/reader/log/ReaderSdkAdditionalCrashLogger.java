/*
 * Adds Reader SDK rows to the misc tab of a crash report each time the crash reporter calls
 * addLogs. The rows are whether the SDK is authorized, the authorized location id when it is, and
 * how many activities the activity listener has counted as created. The values are read at crash
 * time, not when the logger is built.
 */
package com.squareup.sdk.reader.log;

import com.squareup.ActivityListener;
import com.squareup.analytics.Analytics;
import com.squareup.log.CrashAdditionalLogger;
import com.squareup.log.CrashReporter;
import com.squareup.sdk.reader.authorization.AuthorizationManager;
import com.squareup.sdk.reader.authorization.AuthorizationState;
import javax.inject.Inject;

/**
 * Adds the Reader SDK's state at the time of a crash to the crash report. The app component hands
 * it the analytics too; it logs nothing there.
 */
public class ReaderSdkAdditionalCrashLogger implements CrashAdditionalLogger {
  private final CrashReporter crashReporter;
  private final AuthorizationManager authorizationManager;
  private final ActivityListener activityListener;

  @Inject ReaderSdkAdditionalCrashLogger(Analytics analytics, CrashReporter crashReporter,
      AuthorizationManager authorizationManager, ActivityListener activityListener) {
    this.crashReporter = crashReporter;
    this.authorizationManager = authorizationManager;
    this.activityListener = activityListener;
  }

  @Override public void addLogs(Throwable throwable) {
    // The state is read once into a local, so the flag and the location come from the same
    // snapshot.
    AuthorizationState state = authorizationManager.getAuthorizationState();
    crashReporter.logToMiscTab("Reader SDK authorized", String.valueOf(state.isAuthorized()));
    // The location row is written only for an authorized state. An unauthorized report gets two
    // rows instead of three, for example "false" and the activity count.
    if (state.isAuthorized()) {
      crashReporter.logToMiscTab("Reader SDK location",
          state.getAuthorizedLocation().getLocationId());
    }
    crashReporter.logToMiscTab("Reader SDK activities created",
        String.valueOf(activityListener.getActivityCreatedCount()));
  }
}
