/*
 * Sends one close-shift call for a cash drawer shift and reports whether the server marked it
 * closed. The public constructor copies the closing fields of a CashDrawerShift into a request
 * with a new random key. inject must set cashManagementService before callOnRpcThread sends the
 * request. handleResponseOnMainThread then maps the reply status to a SimpleResponse.
 */
package com.squareup.queue.cashmanagement

import com.squareup.protos.client.cashdrawers.CashDrawerShift
import com.squareup.protos.client.cashdrawers.CloseCashDrawerShiftRequest
import com.squareup.protos.client.cashdrawers.CloseCashDrawerShiftResponse
import com.squareup.queue.QueueModule
import com.squareup.queue.QueueModuleRpcThreadTask
import com.squareup.server.SimpleResponse
import com.squareup.server.cashmanagement.CashManagementService
import java.util.UUID
import javax.inject.Inject

class CashDrawerShiftClose private constructor(
    val request: CloseCashDrawerShiftRequest
) : QueueModuleRpcThreadTask<CloseCashDrawerShiftResponse>() {
  /**
   * The random key is made once here and kept in request, so every send of this same task carries
   * the same key.
   */
  constructor(
    shift: CashDrawerShift
  ) : this(
      CloseCashDrawerShiftRequest.Builder()
          .client_unique_key(UUID.randomUUID().toString())
          .merchant_id(shift.merchant_id)
          .closing_employee_id(shift.closing_employee_id)
          .client_cash_drawer_shift_id(shift.client_cash_drawer_shift_id)
          .closed_at(shift.closed_at)
          .closed_cash_money(shift.closed_cash_money)
          .build()
  )

  /**
   * Transient, so serialization skips it; a restored task needs inject again, or the !! in
   * callOnRpcThread throws.
   */
  @Transient
  @Inject @JvmField var cashManagementService: CashManagementService? = null

  override fun handleResponseOnMainThread(
    response: CloseCashDrawerShiftResponse
  ): SimpleResponse {
    // Only CLOSED counts as success; any other status gives a failed SimpleResponse.
    return SimpleResponse(response.status == CloseCashDrawerShiftResponse.Status.CLOSED)
  }

  override fun callOnRpcThread(): CloseCashDrawerShiftResponse {
    return cashManagementService!!.closeDrawer(request)
  }

  override fun secureCopyWithoutPIIForLogs(): Any {
    return request.toString()
  }

  override fun inject(component: QueueModule.Component) {
    component.inject(this)
  }

  /**
   * Builds a new task whose request has a fixed key, so test output is repeatable; this task's
   * request is left as it was.
   */
  fun createForTest(): CashDrawerShiftClose {
    val request = this.request
        .newBuilder()
        .client_unique_key("close_cash_drawer_shift_request_uuid")
        .build()
    return CashDrawerShiftClose(request)
  }
}
