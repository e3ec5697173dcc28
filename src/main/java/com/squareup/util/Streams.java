package com.squareup.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class Streams {
  private Streams() {
  }

  /** Closes {@code closeable} when there is one, ignoring a failure to close. */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) return;
    try {
      closeable.close();
    } catch (IOException ignored) {
    }
  }
}
