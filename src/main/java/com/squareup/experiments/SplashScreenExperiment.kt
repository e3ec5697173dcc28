/*
 * Defines the splash screen experiment and answers synchronously whether the new splash screen
 * should show, with the control bucket as default.
 */
package com.squareup.experiments

import com.squareup.server.ExperimentsResponse.Bucket
import com.squareup.server.ExperimentsResponse.ExperimentConfig
import com.squareup.server.ExperimentsResponse.ExperimentTimestamp
import dagger.Lazy
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashScreenExperiment @Inject constructor(
  storage: Lazy<ExperimentStorage>
) : ExperimentProfile(
  storage,
  SplashScreenExperiment.Behavior.CONTROL.name.toLowerCase(),
  SplashScreenExperiment.DEFAULT_CONFIGURATION
) {
  enum class Behavior {
    CONTROL,
    SHOW;

    fun shouldShow(): Boolean {
      return this == SHOW
    }
  }

  fun shouldShow(): Boolean {
    // For example, a bucket named "show" maps to SHOW and gives true. An unknown name makes
    // valueOf throw, which onErrorReturn turns into false.
    val bucket = bucket()
        .map { bucket -> Behavior.valueOf(bucket.name.toUpperCase()).shouldShow() }
        .debounce(1, TimeUnit.SECONDS)
        .onErrorReturn { false }

    // Blocks the calling thread until that value arrives.
    return bucket.blockingFirst()
  }

  companion object {
    val CONTROL = Bucket(3102, 7727, "control", 100)
    val SHOW = Bucket(3102, 7728, "show", 0)

    val DEFAULT_CONFIGURATION: ExperimentConfig = ExperimentConfig.Builder()
        .addBucket(CONTROL)
        .addBucket(SHOW)
        .setDescription("Tests the new splash screen")
        .setId(3102)
        .setName("android_splash_screen")
        .setStatus("NOT_RUNNING")
        .setUpdatedAt(ExperimentTimestamp(0))
        .setVersion("1")
        .build()
  }
}
