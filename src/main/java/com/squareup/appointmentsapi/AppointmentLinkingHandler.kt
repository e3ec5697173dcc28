package com.squareup.appointmentsapi

/** Opens the Appointments flow at the target that another screen links to. */
interface AppointmentLinkingHandler {
  fun handle(target: AppointmentLinkingTarget)
}
