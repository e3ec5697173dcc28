/*
 * Turns one job-library log call into an event-stream event: ERROR priority becomes an error event
 * and any other priority an action event.
 */
package com.squareup.backgroundjob.log;

import android.util.Log;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** A warning or error that the background job library logged. */
public class BackgroundJobLog extends EventStreamEvent {
  public final String priority;
  public final String tag;
  public final String message;
  public final String throwable;

  public BackgroundJobLog(int priority, String tag, String message, Throwable t) {
    super(priority == Log.ERROR ? EventStream.Name.ERROR : EventStream.Name.ACTION,
        "Background Job: Log");
    // For example, Log.WARN gives "WARN" under an action event, and Log.DEBUG gives "OTHER".
    this.priority = priority == Log.ERROR ? "ERROR" : priority == Log.WARN ? "WARN" : "OTHER";
    this.tag = tag;
    this.message = message;
    // The stack trace as text, or null when there is no throwable.
    this.throwable = t == null ? null : Log.getStackTraceString(t);
  }
}
