/*
 * Production IPOS skip-onboarding experiment, with "control" as the control bucket name and a
 * two-bucket default configuration. iposSkipOnboardingBehavior maps each bucket that bucket()
 * emits to a Behavior by uppercasing the bucket's name. For example, "test" becomes TEST, and
 * TEST.shouldSkip() returns true.
 */
package com.squareup.experiments

import com.squareup.server.ExperimentsResponse
import dagger.Lazy
import io.reactivex.Observable
import javax.inject.Inject

class IposSkipOnboardingProductionExperiment @Inject constructor(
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
    val CONTROL = ExperimentsResponse.Bucket(3203, 7986, "control", 50)
    val TEST = ExperimentsResponse.Bucket(3203, 7987, "test", 50)
    val DEFAULT_CONFIGURATION: ExperimentsResponse.ExperimentConfig =
      ExperimentsResponse.ExperimentConfig.Builder()
          .addBucket(CONTROL)
          .addBucket(TEST)
          .setDescription("Skip most of onboarding on IPOS")
          .setId(3203)
          .setName("ipos_skip_onboarding")
          .setStatus("NOT_RUNNING")
          .setUpdatedAt(ExperimentsResponse.ExperimentTimestamp(0L))
          .setVersion("1")
          .build()
  }
}
