package com.squareup.crm.viewcustomerconfiguration.api

/**
 * What a customer's profile offers beyond the directory's own sections: the appointments
 * sections and the "new appointment" action.
 */
interface ViewCustomerConfiguration {
  /** Whether the profile's overflow offers booking a new appointment. */
  val displayAposOverflow: Boolean

  val crmAppointmentsDataRenderer: CrmAppointmentsDataRenderer
}
