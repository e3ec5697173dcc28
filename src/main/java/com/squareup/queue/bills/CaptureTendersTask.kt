/*
 * Captures a bill's tenders through a queued task. On the RPC thread it first clears any dangling
 * authorization stored for the same bill client id, then sends the CaptureTendersRequest through
 * CaptureTenderService and logs the response to the transaction ledger; the main thread turns the
 * response into a SimpleResponse holding its status. The same request also supplies the
 * CaptureTask view of the payment (ticket, tip, total, authorization id, time). It also feeds the
 * BillHistory from asBill, which pairs each tender with the request's CompleteTender that has the
 * same client id. inject must fill the injected fields before callOnRpcThread runs.
 */
package com.squareup.queue.bills

import com.squareup.billhistory.Bills
import com.squareup.billhistory.model.BillHistory
import com.squareup.billhistory.model.BillHistoryId
import com.squareup.billhistory.model.TenderHistory
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth
import com.squareup.logging.RemoteLog
import com.squareup.payment.DanglingPayment
import com.squareup.payment.OrderTaskHelper
import com.squareup.payment.ledger.TransactionLedgerManager
import com.squareup.protos.client.bills.CaptureTendersRequest
import com.squareup.protos.client.bills.CaptureTendersResponse
import com.squareup.protos.client.bills.CompleteTender
import com.squareup.protos.client.bills.Tender
import com.squareup.protos.common.Money
import com.squareup.queue.CaptureTask
import com.squareup.queue.RpcThreadTask
import com.squareup.queue.TransactionTasksComponent
import com.squareup.server.SimpleResponse
import com.squareup.server.payment.AdjustmentMessage
import com.squareup.server.payment.ItemizationMessage
import com.squareup.server.tenders.CaptureTenderService
import com.squareup.util.Percentage
import com.squareup.util.Res
import com.squareup.util.Times
import java.text.ParseException
import java.util.Date
import javax.inject.Inject

class CaptureTendersTask(
  val request: CaptureTendersRequest,
  val clientId: String,
  val captureTicketId: String,
  val tenders: List<Tender>,
  private val captureAdjustments: List<AdjustmentMessage>,
  private val capturedItemizations: List<ItemizationMessage>
) : RpcThreadTask<CaptureTendersResponse, TransactionTasksComponent>(), CaptureTask {

  @DanglingPayment @Inject lateinit var danglingAuth: DanglingAuth
  @Inject lateinit var service: CaptureTenderService
  @Inject lateinit var transactionLedgerManager: TransactionLedgerManager

  /**
   * The completion date is parsed again on every call, so a malformed completed_at string makes
   * this throw a RuntimeException.
   */
  override fun getTime() = completionDate.time

  override fun getTicketId() = captureTicketId

  override fun getTip(): Money? = request.cart.amounts.tip_money

  /**
   * The authorization id is the bill's server id, not the id of any single tender.
   */
  override fun getAuthorizationId() = request.bill_id_pair.server_id

  override val total: Money
    get() = request.cart.amounts.total_money

  override fun secureCopyWithoutPIIForLogs(): Any = request.toString()

  override fun callOnRpcThread(): CaptureTendersResponse {
    // Clearing runs before the capture call, so the dangling auth for this bill is already gone
    // even if captureTenders throws.
    clearDanglingAuthForThisBill()
    val response = service.captureTenders(request)
    transactionLedgerManager.logCaptureTenderResponse(response)
    return response
  }

  override fun handleResponseOnMainThread(response: CaptureTendersResponse) =
    SimpleResponse(response.status)

  override fun inject(component: TransactionTasksComponent) {
    component.inject(this)
  }

  override fun getItemizations(): List<ItemizationMessage> = capturedItemizations

  override fun getAdjustments(): List<AdjustmentMessage> = captureAdjustments

  override fun asBill(res: Res): BillHistory = asBillBuilder(res).build()

  private fun asBillBuilder(res: Res): BillHistory.Builder {
    val id = BillHistoryId.forBillIdPair(request.bill_id_pair)
    return asBillBuilder(res, id)
  }

  override fun logEnqueued(ledger: TransactionLedgerManager) {
    ledger.logCaptureTenderRequest(request)
  }

  private fun asBillBuilder(res: Res, billHistoryId: BillHistoryId): BillHistory.Builder {
    val tenderHistoryList = mutableListOf<TenderHistory>()
    // Keyed by tender client id; with associateBy, a duplicate client id keeps the last
    // CompleteTender.
    val tenderServerIdsByClientIds = this.requireCompleteTenders()

    // Add tenders paid with this transaction
    for (tender in tenders) {
      // The !! throws when a tender in tenders has no CompleteTender with the same client id in
      // request.tenders, so both lists must cover the same client ids.
      val completeTender = tenderServerIdsByClientIds[tender.tender_id_pair.client_id]!!
      val amounts = completeTender.amounts
      var tipPercentage: Percentage? = null
      amounts.tip_percentage?.let {
        // A percentage that fails to parse is only logged, and tipPercentage stays null, so the
        // tender history is still built.
        try {
          tipPercentage = Percentage.fromString(amounts.tip_percentage)
        } catch (e: NumberFormatException) {
          RemoteLog.w(e, "Unable to parse tip percentage ${amounts.tip_percentage}")
        }
      }
      tenderHistoryList.add(TenderHistory.fromTender(
        tender,
        billHistoryId.id,
        amounts.tip_money,
        amounts.total_charged_money,
        tipPercentage
      ))
    }

    // This bill-level tip comes from the cart totals, apart from the per-tender tip_money passed
    // above.
    val tip = request.cart.amounts.tip_money
    val billNote = Bills.createBillNoteFromCart(request.cart, res)

    return BillHistory.Builder(billHistoryId, tenderHistoryList,
        OrderTaskHelper.orderSnapshotForTask(this), tip, completionDate, billNote, null, true)
        .setCart(request.cart)
  }

  private fun requireCompleteTenders(): Map<String, CompleteTender> =
    request.tenders.associateBy { it.tender_id_pair.client_id }

  /**
   * ParseException is checked, so it is wrapped unchecked here; callers such as getTime and asBill
   * see a RuntimeException instead.
   */
  private val completionDate: Date
    get() {
      try {
        return Times.parseIso8601Date(request.dates.completed_at.date_string)
      } catch (e: ParseException) {
        throw RuntimeException(e)
      }
    }

  private fun clearDanglingAuthForThisBill() {
    val danglingAuthBillId = danglingAuth.danglingAuthBillId
    // Matching is by bill client id only; when no dangling auth bill id is stored there is nothing
    // to clear.
    if (danglingAuthBillId != null && request.bill_id_pair.client_id == danglingAuthBillId.client_id) {
      try {
        danglingAuth.clearLastAuth()
        // The warning is logged after a successful clear because a dangling auth for an already
        // enqueued bill is an unexpected state.
        RemoteLog.w(IllegalStateException("Found danglingAuth for a bill that is already enqueued"))
      } catch (e: Exception) {
        // A failure to clear is logged and swallowed so the capture still goes ahead.
        RemoteLog.w(e, "Found danglingAuth for a bill that is already enqueued, but couldn't clear it")
      }
    }
  }
}
