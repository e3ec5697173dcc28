@file:JvmName("Itemizations")

package com.squareup.protos.client.bills

/** True if this itemization is an Appointments service. */
val Itemization.isAppointmentService: Boolean
    get() = feature_details?.appointments_service_details != null

/**
 * Starts from the existing feature details when present, otherwise from an empty builder, so set
 * fields are kept.
 */
fun Itemization.featureDetailsBuilder(): Itemization.FeatureDetails.Builder =
  feature_details?.newBuilder() ?: Itemization.FeatureDetails.Builder()
