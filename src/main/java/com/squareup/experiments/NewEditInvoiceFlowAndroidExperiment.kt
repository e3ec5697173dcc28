/*
 * Defines an experiment with control and show buckets and turns the assigned bucket into a stream
 * of booleans that says whether the new invoice flow should appear. The default bucket name passed
 * to ExperimentProfile is "control".
 */
package com.squareup.experiments

import com.squareup.server.ExperimentsResponse.Bucket
import com.squareup.server.ExperimentsResponse.ExperimentConfig
import com.squareup.server.ExperimentsResponse.ExperimentTimestamp
import dagger.Lazy
import io.reactivex.Observable
import javax.inject.Inject

class NewEditInvoiceFlowAndroidExperiment @Inject constructor(
  storage: Lazy<ExperimentStorage>
) : ExperimentProfile(
    storage,
    Behavior.CONTROL.name.toLowerCase(),
    DEFAULT_CONFIGURATION
) {
  enum class Behavior {
    CONTROL,
    SHOW;

    fun shouldShow(): Boolean {
      // Anything other than CONTROL, which here means SHOW, returns true.
      return this != CONTROL
    }
  }

  fun newEditInvoiceFlowAndroidBehavior(): Observable<Boolean> {
    // Bucket names are upper-cased to match an enum constant. A name that matches neither constant
    // makes valueOf throw, and the stream errors.
    return bucket()
        .map { bucket -> Behavior.valueOf(bucket.name.toUpperCase()).shouldShow() }
  }

  companion object {
    private val CONTROL = Bucket(3064, 7630, "control", 50)
    private val SHOW = Bucket(3064, 7631, "show", 50)

    val DEFAULT_CONFIGURATION: ExperimentConfig = ExperimentConfig.Builder()
        .addBucket(CONTROL)
        .addBucket(SHOW)
        .setDescription("Test a new multipage invoice creation form")
        .setId(3064)
        .setName("new_edit_invoice_flow_android")
        .setStatus("NOT_RUNNING")
        .setUpdatedAt(ExperimentTimestamp(0))
        .setVersion("1")
        .build()
  }
}
