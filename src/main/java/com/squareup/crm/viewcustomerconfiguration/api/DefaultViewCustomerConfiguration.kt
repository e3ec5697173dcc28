/*
 * Gives fixed answers for any contact: each renderer call ignores its token and returns an
 * Observable that emits one constant value and then completes.
 */
package com.squareup.crm.viewcustomerconfiguration.api

import io.reactivex.Observable
import javax.inject.Inject

/**
 * The configuration where appointments are not offered: no "new appointment" action, and both
 * appointments sections hidden.
 */
class DefaultViewCustomerConfiguration @Inject constructor() : ViewCustomerConfiguration {
  override val displayAposOverflow: Boolean = false

  override val crmAppointmentsDataRenderer: CrmAppointmentsDataRenderer =
    object : CrmAppointmentsDataRenderer {
      // Every caller gets the same shared NONE instance, whose two sections are one single object.
      override fun getAppointmentSummaryData(contactToken: String) =
        Observable.just(CrmAppointmentsViewModel.NONE)

      // The element type is spelled out because Observable is invariant, so the override's
      // inferred type must match the interface's list of rows.
      override fun getAllUpcomingAppointmentData(contactToken: String) =
        Observable.just(emptyList<CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel>())

      override fun getAllPastAppointmentData(contactToken: String) =
        Observable.just(emptyList<CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel>())
    }
}
