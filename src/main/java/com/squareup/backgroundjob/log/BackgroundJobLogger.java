/*
 * Forwards the job library's error and warning log lines to analytics as BackgroundJobLog events
 * while its Mortar scope is active. Entering the scope registers it with JobConfig and exiting
 * unregisters it, so lines logged outside that window never reach it.
 */
package com.squareup.backgroundjob.log;

import android.util.Log;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.util.JobLogger;
import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;

import java.util.Locale;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class BackgroundJobLogger implements JobLogger, Scoped {
  private final Analytics analytics;
  private static final boolean VERBOSE_LOGGING = false;

  @Inject BackgroundJobLogger(Analytics analytics) {
    this.analytics = analytics;
  }

  @Override public void onEnterScope(MortarScope scope) {
    JobConfig.addLogger(this);
  }

  @Override public void onExitScope() {
    JobConfig.removeLogger(this);
  }

  @Override public void log(int priority, String tag, String message, Throwable t) {
    // Only ERROR and WARN reach analytics. Every other priority, including DEBUG and INFO, matches
    // no case and is dropped.
    switch (priority) {
      case Log.ERROR:
        analytics.logEvent(new BackgroundJobLog(priority, tag, message, t));
        break;
      case Log.WARN:
        // Jobs that can't run under the current conditions are logged at warning level,
        // so the message has to be inspected to skip that case.
        if (!message.startsWith("Job requires")) {
          analytics.logEvent(new BackgroundJobLog(priority, tag, message, t));
        }
        break;
    }
  }

  /**
   * Builds "<event type> -> tag=<tag>. <message> \n<stack trace>" with Locale.US, so the text does
   * not vary with the device language.
   */
  private String formattedMessage(String tag, String format, Throwable e) {
    return String.format(
        Locale.US,
        "%s -> tag=%s. %s \n%s",
        OhSnapLogger.EventType.BACKGROUND_JOB,
        tag,
        format,
        Log.getStackTraceString(e)
    );
  }
}
