/*
 * Builds one analytics event, named by CATALOG_NAME, that records an experiment assignment: the
 * identifier, the experiment and bucket names, and their numeric ids, each kept in a public final
 * field set once by the constructor.
 */
package com.squareup.analytics;

import com.squareup.eventstream.v2.AppEvent;

/** Logged when this device is assigned to a bucket of a running server experiment. */
public class AssignmentEvent extends AppEvent {
  /**
   * Passed to AppEvent as the event's catalog name.
   */
  private static final String CATALOG_NAME = "experiment_assignment";

  public final String assignment_identifier;
  public final String assignment_experiment_name;
  public final String assignment_bucket_name;
  public final int assignment_experiment_id;
  public final int assignment_bucket_id;

  public AssignmentEvent(String identifier, String experimentName, String bucketName,
      int experimentId, int bucketId) {
    super(CATALOG_NAME);
    this.assignment_identifier = identifier;
    this.assignment_experiment_name = experimentName;
    this.assignment_bucket_name = bucketName;
    this.assignment_experiment_id = experimentId;
    this.assignment_bucket_id = bucketId;
  }
}
