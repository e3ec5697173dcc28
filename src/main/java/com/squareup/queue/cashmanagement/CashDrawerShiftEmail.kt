/*
 * Sends a request to email one cash drawer shift's report to a given address and reports whether
 * the server answered OK. Unlike the other shift tasks, the caller supplies the client key, and
 * the request is built from the constructor arguments when the task is created. inject must set
 * cashManagementService before callOnRpcThread runs.
 */
package com.squareup.queue.cashmanagement

import com.squareup.protos.client.cashdrawers.EmailCashDrawerShiftReportRequest
import com.squareup.protos.client.cashdrawers.EmailCashDrawerShiftReportResponse
import com.squareup.queue.QueueModule
import com.squareup.queue.QueueModuleRpcThreadTask
import com.squareup.server.SimpleResponse
import com.squareup.server.cashmanagement.CashManagementService
import javax.inject.Inject

class CashDrawerShiftEmail(
  clientKey: String,
  cashDrawerShiftID: String,
  merchantID: String,
  email: String
) : QueueModuleRpcThreadTask<EmailCashDrawerShiftReportResponse>() {
  /**
   * Built eagerly, so the arguments are not kept apart from the request itself.
   */
  val request = EmailCashDrawerShiftReportRequest.Builder()
      .client_unique_key(clientKey)
      .merchant_id(merchantID)
      .client_cash_drawer_shift_id(cashDrawerShiftID)
      .email_address(email)
      .build()

  @Transient
  @Inject @JvmField var cashManagementService: CashManagementService? = null

  override fun handleResponseOnMainThread(
    response: EmailCashDrawerShiftReportResponse
  ): SimpleResponse {
    // Any status other than OK reports failure.
    return SimpleResponse(response.status == EmailCashDrawerShiftReportResponse.Status.OK)
  }

  override fun callOnRpcThread(): EmailCashDrawerShiftReportResponse {
    return cashManagementService!!.emailDrawer(request)
  }

  override fun secureCopyWithoutPIIForLogs(): Any {
    return request.toString()
  }

  override fun inject(component: QueueModule.Component) {
    component.inject(this)
  }
}
