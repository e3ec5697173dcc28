/*
 * Describes one experiment by its control bucket name and a default configuration, whose name
 * doubles as the experiment's name. The storage is held as a Lazy and resolved only when bucket()
 * is first called, which hands this profile to that storage to get an observable of its assigned
 * bucket.
 */
package com.squareup.experiments;

import com.squareup.server.ExperimentsResponse;

import dagger.Lazy;

import io.reactivex.Observable;

/** Profile data needed to support one experiment. */
public class ExperimentProfile {
  private final Lazy<ExperimentStorage> storage;
  private final String controlBucketName;
  private final ExperimentsResponse.ExperimentConfig defaultConfiguration;

  public ExperimentProfile(
      Lazy<ExperimentStorage> storage,
      String controlBucketName,
      ExperimentsResponse.ExperimentConfig defaultConfiguration) {
    this.storage = storage;
    this.controlBucketName = controlBucketName;
    this.defaultConfiguration = defaultConfiguration;
  }

  final public String name() {
    return defaultConfiguration.name;
  }

  final String controlBucketName() {
    return controlBucketName;
  }

  final ExperimentsResponse.ExperimentConfig defaultConfiguration() {
    return defaultConfiguration;
  }

  Observable<ExperimentsResponse.Bucket> bucket() {
    return storage.get().assignedBucket(this);
  }
}
