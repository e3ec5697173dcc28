/*
 * Exposes the upsell experiment as a Behavior stream, with "control" as the control bucket name.
 * Each bucket that bucket() emits is uppercased and looked up in Behavior.
 */
package com.squareup.experiments

import com.squareup.server.ExperimentsResponse
import dagger.Lazy
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Experiment controlling whether or not the Square Card upsell is shown on the Instant Deposit
 * success screen.
 */
open class SquareCardUpsellExperiment @Inject constructor(
  storage: Lazy<ExperimentStorage>
) : ExperimentProfile(
    storage,
    Behavior.CONTROL.name.lowercase(),
    DEFAULT_CONFIGURATION
) {
  open fun squareCardUpsellBehavior(): Observable<Behavior> {
    // An unmatched bucket name makes valueOf throw inside map, so subscribers get an error instead
    // of a Behavior.
    return bucket().map { Behavior.valueOf(it.name.uppercase()) }
  }

  enum class Behavior {
    CONTROL,
    SHOW;

    /**
     * True only for SHOW, the single non-control constant.
     */
    fun shouldShow(): Boolean = this != CONTROL
  }

  companion object {
    @JvmField val CONTROL = ExperimentsResponse.Bucket(2067, 5088, "control", 0)
    @JvmField val SHOW = ExperimentsResponse.Bucket(2067, 5089, "show", 100)
    @JvmField val DEFAULT_CONFIGURATION: ExperimentsResponse.ExperimentConfig =
      ExperimentsResponse.ExperimentConfig.Builder()
          .addBucket(CONTROL)
          .addBucket(SHOW)
          .setDescription(
              "Whether or not the Square Card up sell to order a card will be shown on the Instant Deposit success screen."
          )
          .setId(2067)
          .setName("android_square_card_upsell_on_instant_deposit_success")
          .setStatus("NOT_RUNNING")
          .setUpdatedAt(ExperimentsResponse.ExperimentTimestamp(0L))
          .setVersion("1")
          .build()
  }
}
