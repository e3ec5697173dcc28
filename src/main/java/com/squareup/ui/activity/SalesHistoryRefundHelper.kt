/*
 * Base for refund-flow hooks: subclasses merge a refunds response into a bill history, and finish
 * and cancel callbacks default to no-ops.
 */
package com.squareup.ui.activity

import com.squareup.billhistory.model.BillHistory
import com.squareup.protos.client.bills.IssueRefundsResponse

abstract class SalesHistoryRefundHelper {

  abstract fun ingestRefundsResponse(
    billHistory: BillHistory,
    issueRefundsResponse: IssueRefundsResponse
  ): BillHistory

  open fun finishedRefundFlow() {}
  open fun canceledRefundFlow() {}
}
