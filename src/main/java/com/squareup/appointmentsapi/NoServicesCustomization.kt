/*
 * Implements ServicesCustomization with fixed values: one BusinessInfo built from false and one
 * empty staff list.
 */
package com.squareup.appointmentsapi

import io.reactivex.Observable
import javax.inject.Inject

class NoServicesCustomization @Inject constructor() : ServicesCustomization {
  override fun businessInfo(): Observable<BusinessInfo> = Observable.just(BusinessInfo(false))
  override fun allStaffInfo(): Observable<List<StaffInfo>> = Observable.just(emptyList())
}
