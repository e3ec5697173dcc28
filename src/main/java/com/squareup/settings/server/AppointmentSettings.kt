/*
 * Reports the recently-joined appointments flag from the account status; a missing settings block
 * or null reads false.
 */
package com.squareup.settings.server

import com.squareup.server.account.protos.AccountStatusResponse

class AppointmentSettings(
  private val accountStatusResponse: AccountStatusResponse
) {
  val recentlyJoinedAppointments: Boolean
    get() = accountStatusResponse.appointment_settings?.recently_joined_appointments ==
      true
}
