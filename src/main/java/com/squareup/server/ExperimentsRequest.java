package com.squareup.server;

import java.util.List;

/** Asks for the configurations of the named experiments changed after {@code last_updated} (µs). */
public class ExperimentsRequest {
  public final List<String> experiment_names;
  public final long last_updated;

  public ExperimentsRequest(List<String> experiment_names, long last_updated) {
    this.experiment_names = experiment_names;
    this.last_updated = last_updated;
  }
}
