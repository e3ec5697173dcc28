/*
 * Staging IPOS skip-onboarding experiment. It matches the production class in shape but uses its
 * own experiment id, bucket ids and description. chooseExperiment returns a profile like this one
 * for any server that is not production.
 */
package com.squareup.experiments

import com.squareup.server.ExperimentsResponse
import dagger.Lazy
import io.reactivex.Observable
import javax.inject.Inject

class IposSkipOnboardingStagingExperiment @Inject constructor(
  storage: Lazy<ExperimentStorage>
) : ExperimentProfile(
    storage,
    Behavior.CONTROL.name.lowercase(),
    DEFAULT_CONFIGURATION
) {
  fun iposSkipOnboardingBehavior(): Observable<Behavior> =
    bucket().map { bucket -> Behavior.valueOf(bucket.name.uppercase()) }

  enum class Behavior {
    CONTROL,
    TEST;

    fun shouldSkip(): Boolean = this != CONTROL
  }

  companion object {
    val CONTROL = ExperimentsResponse.Bucket(2199, 5355, "control", 50)
    val TEST = ExperimentsResponse.Bucket(2199, 5356, "test", 50)
    val DEFAULT_CONFIGURATION: ExperimentsResponse.ExperimentConfig =
      ExperimentsResponse.ExperimentConfig.Builder()
          .addBucket(CONTROL)
          .addBucket(TEST)
          .setDescription("Skip IDV on IPOS")
          .setId(2199)
          .setName("ipos_skip_onboarding")
          .setStatus("NOT_RUNNING")
          .setUpdatedAt(ExperimentsResponse.ExperimentTimestamp(0L))
          .setVersion("1")
          .build()
  }
}
