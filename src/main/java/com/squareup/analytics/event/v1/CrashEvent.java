package com.squareup.analytics.event.v1;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A crash, logged on the CRASH stream with the exception's class, message and stack trace;
 * {@link com.squareup.analytics.Analytics#logCrashSync} sends it.
 */
public class CrashEvent extends EventStreamEvent {
  public final String exception_class;
  public final String exception_message;
  public final String stack_trace;

  private CrashEvent(String value, Throwable throwable) {
    super(EventStream.Name.CRASH, value);
    exception_class = throwable.getClass().getName();
    exception_message = throwable.getMessage();
    StringWriter trace = new StringWriter();
    throwable.printStackTrace(new PrintWriter(trace));
    stack_trace = trace.toString();
  }

  /** An uncaught exception of the app's Java (or Kotlin) code. */
  public static CrashEvent posJavaCrash(Throwable throwable) {
    return new CrashEvent("POS Java Crash", throwable);
  }

  /** A crash of the app's native code, found at the next start. */
  public static CrashEvent posNativeCrash(Throwable throwable) {
    return new CrashEvent("POS Native Crash", throwable);
  }
}
