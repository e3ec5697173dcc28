package com.squareup.experiments;

import com.squareup.server.ExperimentsResponse;

import java.util.HashMap;

/** Cached results from an experiments request. */
public class ExperimentMap extends HashMap<String, ExperimentsResponse.ExperimentConfig> {

  /** Updates this map with the results of a new experimentsResponse. */
  public void updateFrom(ExperimentsResponse experimentsResponse) {
    // A response with no responses list leaves every cached entry untouched rather than clearing
    // the map.
    if (experimentsResponse.responses == null) {
      return;
    }

    for (ExperimentsResponse.ExperimentConfigWrapper wrapper : experimentsResponse.responses) {
      ExperimentsResponse.ExperimentConfig experimentConfig = wrapper.experiment;
      if (experimentConfig != null) {
        // Keyed by experiment name, so a later entry with the same name replaces the earlier one;
        // entries without an experiment are skipped.
        put(experimentConfig.name, experimentConfig);
      }
    }
  }
}
