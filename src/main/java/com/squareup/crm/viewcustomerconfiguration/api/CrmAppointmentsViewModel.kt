package com.squareup.crm.viewcustomerconfiguration.api

import org.threeten.bp.Instant

/** The two appointments sections of a customer's profile. */
class CrmAppointmentsViewModel(
  @JvmField val upcomingAppointments: CrmAppointmentsSectionViewModel,
  @JvmField val pastAppointments: CrmAppointmentsSectionViewModel
) {
  /**
   * One section: hidden unless enabled; its header's "book" button and its "view all" button
   * shown as enabled.
   */
  class CrmAppointmentsSectionViewModel(
    @JvmField val title: String,
    @JvmField val isEnabled: Boolean,
    @JvmField val actionButtonEnabled: Boolean,
    @JvmField val viewAllButtonEnabled: Boolean,
    @JvmField val appointments: List<CrmAppointmentRowViewModel>
  ) {
    /** One appointment: the occurrence that starts at [occurrenceStart]. */
    class CrmAppointmentRowViewModel(
      @JvmField val appointmentId: String,
      @JvmField val occurrenceStart: Instant,
      @JvmField val title: String,
      @JvmField val subtitle: String?
    )
  }

  companion object {
    /** Both sections hidden, as when the seller has no appointments. */
    @JvmField val NONE = CrmAppointmentsSectionViewModel("", false, false, false, emptyList())
      .let { CrmAppointmentsViewModel(it, it) }
  }
}
