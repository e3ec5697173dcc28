package com.squareup.experiments;

import com.squareup.server.ExperimentsResponse;

import io.reactivex.Observable;

/**
 * Source of information for {@link Observable}s of assigned experiment buckets for a particular
 * experiment.
 */
public interface ExperimentStorage {
  /**
   * Emits the bucket this profile is assigned to, updating as newer experiment data arrives.
   */
  Observable<ExperimentsResponse.Bucket> assignedBucket(ExperimentProfile experimentProfile);
}
