/*
 * Sends one open-shift call for a new cash drawer shift and reports whether the server created it.
 * The public constructor takes the opening employee, opening time and starting cash from a
 * CashDrawerShift and adds a fresh random key. inject must fill cashManagementService before
 * callOnRpcThread sends the request. The reply status is then turned into a SimpleResponse.
 */
package com.squareup.queue.cashmanagement

import com.squareup.protos.client.cashdrawers.CashDrawerShift
import com.squareup.protos.client.cashdrawers.CreateCashDrawerShiftRequest
import com.squareup.protos.client.cashdrawers.CreateCashDrawerShiftResponse
import com.squareup.queue.QueueModule
import com.squareup.queue.QueueModuleRpcThreadTask
import com.squareup.server.SimpleResponse
import com.squareup.server.cashmanagement.CashManagementService
import java.util.UUID
import javax.inject.Inject

class CashDrawerShiftCreate private constructor(
  val request: CreateCashDrawerShiftRequest
) : QueueModuleRpcThreadTask<CreateCashDrawerShiftResponse>() {
  /**
   * The key is chosen once when the task is built, so resending the same task reuses it rather
   * than making a new one.
   */
  constructor(
    shift: CashDrawerShift
  ) : this(
      CreateCashDrawerShiftRequest.Builder()
          .client_unique_key(UUID.randomUUID().toString())
          .merchant_id(shift.merchant_id)
          .opening_employee_id(shift.opening_employee_id)
          .client_cash_drawer_shift_id(shift.client_cash_drawer_shift_id)
          .opened_at(shift.opened_at)
          .starting_cash_money(shift.starting_cash_money)
          .build()
  )

  /**
   * Not serialized with the task, so it stays null until inject runs again.
   */
  @Transient
  @Inject @JvmField var cashManagementService: CashManagementService? = null

  override fun handleResponseOnMainThread(
    response: CreateCashDrawerShiftResponse
  ): SimpleResponse {
    // Success only when the status is CREATED; every other status reports failure.
    return SimpleResponse(
        response.status == CreateCashDrawerShiftResponse.Status.CREATED
    )
  }

  override fun callOnRpcThread(): CreateCashDrawerShiftResponse {
    return cashManagementService!!.createDrawer(request)
  }

  override fun secureCopyWithoutPIIForLogs(): Any {
    return request.toString()
  }

  override fun inject(component: QueueModule.Component) {
    component.inject(this)
  }

  /**
   * Copies the request with a constant key so tests can compare it; the original task keeps its
   * random key.
   */
  fun createForTest(): CashDrawerShiftCreate {
    val request = this.request
        .newBuilder()
        .client_unique_key("create_cash_drawer_shift_request_uuid")
        .build()
    return CashDrawerShiftCreate(request)
  }
}
