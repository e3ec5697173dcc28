package com.squareup.queue

import com.squareup.billhistory.model.BillHistory
import com.squareup.protos.common.Money
import com.squareup.queue.retrofit.RetrofitTask
import com.squareup.server.payment.AdjustmentMessage
import com.squareup.server.payment.ItemizationMessage
import com.squareup.util.Res

/**
 * A queued capture of an authorized payment; until it is sent, the history shows it as a
 * pending bill.
 */
interface CaptureTask : RetrofitTask<TransactionTasksComponent>, EnqueueableTask {
  val total: Money?

  fun getTime(): Long

  /** The tip captured with the total. */
  fun getTip(): Money?

  fun getTicketId(): String?

  /** The server's id of the authorization captured. */
  fun getAuthorizationId(): String?

  fun getItemizations(): List<ItemizationMessage>

  fun getAdjustments(): List<AdjustmentMessage>

  fun asBill(res: Res): BillHistory
}
