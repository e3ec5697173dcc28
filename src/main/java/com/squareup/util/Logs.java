package com.squareup.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers for writing errors into log messages. */
public final class Logs {
  private Logs() {
  }

  /** The throwable's stack trace as printed, causes included; empty for null. */
  public static String getStackTraceString(Throwable throwable) {
    if (throwable == null) return "";
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    throwable.printStackTrace(printWriter);
    printWriter.flush();
    return writer.toString();
  }
}
