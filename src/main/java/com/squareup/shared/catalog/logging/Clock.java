package com.squareup.shared.catalog.logging;

/** The times the catalog and the pricing engine measure durations with, in milliseconds. */
public interface Clock {
  long getElapsedRealtime();

  long getUptimeMillis();
}
