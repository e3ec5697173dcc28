package com.squareup.appointmentsapi

import org.threeten.bp.Instant

/**
 * Provides context for a customer from other resources outside of Appointments into the
 * Appointments flow.
 */
sealed class AppointmentLinkingTarget {
  // Turns off Appointments linking entirely.
  object NoLink : AppointmentLinkingTarget()

  // Indicates that the caller has an associated Appointment which the Appointments flow
  // should display.
  data class ViewAppointmentTarget(
    val id: String,
    val startTime: Instant
  ) : AppointmentLinkingTarget()

  // Indicates that Appointments can create a new Appointment for this caller, associated with the
  // provided customer
  data class CreateAppointmentForCustomerTarget(
    val customerId: String,
    val customerDisplayName: String
  ) : AppointmentLinkingTarget()
}
