/*
 * Maps an experiment bucket to one of three payment prompt behaviors, gated by a feature flag.
 * getBranPaymentPromptVariationsBehavior wraps the observable built by
 * onPaymentPromptVariationBehavior. When the flag is off, that observable emits CLASSIC without
 * asking for a bucket. When the flag is on, the bucket from ExperimentProfile.bucket() is
 * converted by name. Any error in that chain, including a bucket name with no matching constant,
 * ends up as CLASSIC.
 */
package com.squareup.experiments

import com.squareup.server.ExperimentsResponse
import com.squareup.settings.server.Features
import com.squareup.util.rx2.getValueOrDefault
import dagger.Lazy
import io.reactivex.Observable
import java.util.Locale

open class BranPaymentPromptVariationsExperiment(
  storage: Lazy<ExperimentStorage>,
  private val features: Features
) : ExperimentProfile(
    storage,
    DEFAULT_CONTROL_BUCKET_NAME,
    DEFAULT_CONFIGURATION
) {
  fun getBranPaymentPromptVariationsBehavior(): Behavior {
    // CLASSIC appears twice: onErrorReturn turns an error emission into CLASSIC, and the second
    // argument is the fallback handed to getValueOrDefault.
    return getValueOrDefault(
        onPaymentPromptVariationBehavior()
            .onErrorReturn { Behavior.CLASSIC },
        Behavior.CLASSIC
    )
  }

  private fun onPaymentPromptVariationBehavior(): Observable<Behavior> {
    return features.featureEnabled(Features.Feature.USE_BRAN_PAYMENT_PROMPT_VARIATIONS_EXPERIMENT)
        .flatMap { useExperiment ->
          if (useExperiment) {
            // Uppercasing with Locale.US keeps the result independent of the device locale, so
            // "video" becomes VIDEO. A name such as "other" makes valueOf throw, and the caller
            // turns that into CLASSIC.
            bucket().map { bucket -> Behavior.valueOf(bucket.name.toUpperCase(Locale.US)) }
          } else {
            Observable.just(Behavior.CLASSIC)
          }
        }
  }

  /**
   * Each constant name must equal a bucket name after uppercasing.
   */
  enum class Behavior {
    CLASSIC,
    VIDEO,
    STATIC
  }

  companion object {
    private const val EXPERIMENT_ID = 3177
    private const val DEFAULT_CONFIGURATION_VERSION = "3"
    private const val DEFAULT_CONTROL_BUCKET_NAME = "CLASSIC"
    private const val EXPERIMENT_NAME = "bran_payment_prompt_variations"
    private val CLASSIC = ExperimentsResponse.Bucket(
        EXPERIMENT_ID, 7933, "CLASSIC", 33
    )
    private val VIDEO = ExperimentsResponse.Bucket(
        EXPERIMENT_ID, 7934, "VIDEO", 33
    )
    private val STATIC = ExperimentsResponse.Bucket(
        EXPERIMENT_ID, 7935, "STATIC", 33
    )
    /**
     * Three-bucket configuration handed to ExperimentProfile together with the "CLASSIC" control
     * bucket name.
     */
    val DEFAULT_CONFIGURATION: ExperimentsResponse.ExperimentConfig =
      ExperimentsResponse.ExperimentConfig.Builder()
          .addBucket(CLASSIC)
          .addBucket(VIDEO)
          .addBucket(STATIC)
          .setDescription("Test different Bran payment prompts to find what works best for customers.")
          .setId(EXPERIMENT_ID)
          .setName(EXPERIMENT_NAME)
          .setStatus("RUNNING")
          .setUpdatedAt(ExperimentsResponse.ExperimentTimestamp(0L))
          .setVersion(DEFAULT_CONFIGURATION_VERSION)
          .build()
  }
}
