/*
 * Test storage that gives every profile the same settable bucket. It starts as a control-named
 * bucket with zero numbers.
 */
package com.squareup.experiments

import com.squareup.server.ExperimentsResponse
import io.reactivex.Observable

class MockExperimentStorage(
  controlBucketName: String
) : ExperimentStorage {

  var bucket: ExperimentsResponse.Bucket = ExperimentsResponse.Bucket(0, 0, controlBucketName, 0)

  override fun assignedBucket(experiment: ExperimentProfile): Observable<ExperimentsResponse.Bucket> {
    // just() captures bucket when called, so later assignments only reach later calls.
    return Observable.just(bucket)
  }
}
