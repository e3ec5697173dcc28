/*
 * Sends the end-of-shift call for a cash drawer shift with its final counts, and reports whether
 * the server ended it. The public constructor copies the ending employee, end time, description,
 * cash payment, refund and paid-in/out totals, expected cash and all events into a request with a
 * random key. inject must set cashManagementService before callOnRpcThread.
 * handleResponseOnMainThread reads only the reply status.
 */
package com.squareup.queue.cashmanagement

import com.squareup.protos.client.cashdrawers.CashDrawerShift
import com.squareup.protos.client.cashdrawers.EndCashDrawerShiftRequest
import com.squareup.protos.client.cashdrawers.EndCashDrawerShiftResponse
import com.squareup.queue.QueueModule
import com.squareup.queue.QueueModuleRpcThreadTask
import com.squareup.server.SimpleResponse
import com.squareup.server.cashmanagement.CashManagementService
import java.util.UUID
import javax.inject.Inject

class CashDrawerShiftEnd private constructor(
  val request: EndCashDrawerShiftRequest
) : QueueModuleRpcThreadTask<EndCashDrawerShiftResponse>() {
  /**
   * Sends the shift's whole events list. The key is fixed at construction, so repeated sends of
   * this task share it.
   */
  constructor(
    shift: CashDrawerShift
  ) : this(
      EndCashDrawerShiftRequest.Builder()
          .client_unique_key(UUID.randomUUID().toString())
          .merchant_id(shift.merchant_id)
          .ending_employee_id(shift.ending_employee_id)
          .client_cash_drawer_shift_id(shift.client_cash_drawer_shift_id)
          .ended_at(shift.ended_at)
          .entered_description(shift.description)
          .cash_payment_money(shift.cash_payment_money)
          .cash_refunds_money(shift.cash_refunds_money)
          .cash_paid_in_money(shift.cash_paid_in_money)
          .cash_paid_out_money(shift.cash_paid_out_money)
          .expected_cash_money(shift.expected_cash_money)
          .events(shift.events)
          .build()
  )

  /**
   * Transient, so it is left out of serialized tasks and must be injected again after a restore.
   */
  @Transient
  @Inject @JvmField var cashManagementService: CashManagementService? = null

  override fun handleResponseOnMainThread(
    response: EndCashDrawerShiftResponse
  ): SimpleResponse {
    // Only ENDED is success.
    return SimpleResponse(response.status == EndCashDrawerShiftResponse.Status.ENDED)
  }

  override fun callOnRpcThread(): EndCashDrawerShiftResponse {
    return cashManagementService!!.endDrawer(request)
  }

  override fun secureCopyWithoutPIIForLogs(): Any {
    return request.toString()
  }

  override fun inject(component: QueueModule.Component) {
    component.inject(this)
  }

  /**
   * Returns a copy with a constant key so tests get stable requests.
   */
  fun createForTest(): CashDrawerShiftEnd {
    val request = this.request
        .newBuilder()
        .client_unique_key("end_cash_drawer_shift_request_uuid")
        .build()
    return CashDrawerShiftEnd(request)
  }
}
