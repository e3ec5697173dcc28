/*
 * Sends an update for an open cash drawer shift, carrying its description, expected cash and only
 * its most recent event. The public constructor builds the request with a random key. inject must
 * fill cashManagementService before callOnRpcThread sends it, and the reply status becomes a
 * SimpleResponse. Unlike the other shift tasks, the log copy is hand-built rather than the
 * request's full text.
 */
package com.squareup.queue.cashmanagement

import com.squareup.protos.client.cashdrawers.CashDrawerShift
import com.squareup.protos.client.cashdrawers.UpdateCashDrawerShiftRequest
import com.squareup.protos.client.cashdrawers.UpdateCashDrawerShiftResponse
import com.squareup.queue.QueueModule
import com.squareup.queue.QueueModuleRpcThreadTask
import com.squareup.server.SimpleResponse
import com.squareup.server.cashmanagement.CashManagementService
import java.util.UUID
import javax.inject.Inject

class CashDrawerShiftUpdate private constructor(
  val request: UpdateCashDrawerShiftRequest
) : QueueModuleRpcThreadTask<UpdateCashDrawerShiftResponse>() {
  /**
   * Sends just the newest event: events [a, b, c] give [c], and a shift with no events gives an
   * empty list. The random key is fixed once here.
   */
  constructor(
    shift: CashDrawerShift
  ) : this(
      UpdateCashDrawerShiftRequest.Builder()
          .client_unique_key(UUID.randomUUID().toString())
          .merchant_id(shift.merchant_id)
          .client_cash_drawer_shift_id(shift.client_cash_drawer_shift_id)
          .cash_drawer_shift_description(shift.description)
          .expected_cash_money(shift.expected_cash_money)
          .events(listOfNotNull(shift.events.lastOrNull()))
          .build()
  )

  /**
   * Skipped when the task is serialized, so a restored task needs inject before it is sent.
   */
  @Transient
  @Inject @JvmField var cashManagementService: CashManagementService? = null

  override fun handleResponseOnMainThread(
    response: UpdateCashDrawerShiftResponse
  ): SimpleResponse {
    // Only UPDATED is treated as success.
    return SimpleResponse(response.status == UpdateCashDrawerShiftResponse.Status.UPDATED)
  }

  override fun callOnRpcThread(): UpdateCashDrawerShiftResponse {
    return cashManagementService!!.updateDrawer(request)
  }

  // Logs only the event count and leaves out the description and event contents.
  override fun secureCopyWithoutPIIForLogs(): Any {
    // Null fields are dropped before joining; with no expected cash and one event, the output is
    // UpdateCashDrawerShiftRequest{client_unique_key=…, merchant_id=…,
    // client_cash_drawer_shift_id=…, number_of_events=1}.
    return String.format(
        "UpdateCashDrawerShiftRequest{%s}",
        listOf<Pair<String, Any?>>(
            "client_unique_key" to request.client_unique_key,
            "merchant_id" to request.merchant_id,
            "client_cash_drawer_shift_id" to request.client_cash_drawer_shift_id,
            "expected_cash_money" to request.expected_cash_money,
            "number_of_events" to request.events?.size
        )
            .filter { it.second != null }
            .joinToString(", ") { "${it.first}=${it.second}" }
    )
  }

  override fun inject(component: QueueModule.Component) {
    component.inject(this)
  }

  /**
   * Gives a new task with a constant key for repeatable tests; this task is unchanged.
   */
  fun createForTest(): CashDrawerShiftUpdate {
    val request = this.request
        .newBuilder()
        .client_unique_key("update_cash_drawer_shift_request_uuid")
        .build()
    return CashDrawerShiftUpdate(request)
  }
}
