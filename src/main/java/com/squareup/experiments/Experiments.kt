/*
 * Shared helpers for experiment profiles: one chooses a staging or production profile by server,
 * and one reports whether the assigned bucket differs from the control bucket.
 */
package com.squareup.experiments

import com.squareup.http.Endpoints
import com.squareup.http.Server
import io.reactivex.Observable
import java.util.Locale

fun chooseExperiment(
  server: Server,
  productionExperiment: ExperimentProfile,
  stagingExperiment: ExperimentProfile
): ExperimentProfile =
  if (Endpoints.getServerFromUrl(server.url) != Endpoints.Server.PRODUCTION) stagingExperiment else productionExperiment

fun ExperimentProfile.inTestBucket(): Observable<Boolean> = bucket().map { bucket ->
  val bucketName = bucket.name.lowercase(Locale.US)
  bucketName != controlBucketName()
}
