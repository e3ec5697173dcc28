package com.squareup.appointmentsapi

import io.reactivex.Observable

/**
 * Source of business and staff information for the Appointments flow.
 */
interface ServicesCustomization {

  /** Observable that emits [BusinessInfo] */
  fun businessInfo(): Observable<BusinessInfo>

  /** Observable that emits the list of [StaffInfo] */
  fun allStaffInfo(): Observable<List<StaffInfo>>
}
