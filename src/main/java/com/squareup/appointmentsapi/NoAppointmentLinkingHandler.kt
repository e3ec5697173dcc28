package com.squareup.appointmentsapi

import javax.inject.Inject

/** Bound where the app has no Appointments flow: a link to it goes nowhere. */
class NoAppointmentLinkingHandler @Inject constructor() : AppointmentLinkingHandler {
  override fun handle(target: AppointmentLinkingTarget) {
  }
}
