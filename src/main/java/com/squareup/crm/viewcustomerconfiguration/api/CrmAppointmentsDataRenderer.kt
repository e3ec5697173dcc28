package com.squareup.crm.viewcustomerconfiguration.api

import com.squareup.crm.viewcustomerconfiguration.api.CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel
import io.reactivex.Observable

/** A customer's appointments, by contact token, as the profile shows them. */
interface CrmAppointmentsDataRenderer {
  /** The profile's upcoming and past appointments sections. */
  fun getAppointmentSummaryData(contactToken: String): Observable<CrmAppointmentsViewModel>

  fun getAllUpcomingAppointmentData(contactToken: String): Observable<List<CrmAppointmentRowViewModel>>

  fun getAllPastAppointmentData(contactToken: String): Observable<List<CrmAppointmentRowViewModel>>
}
