/*
 * Removes tenders from a bill through a queued task. The constructor builds a single
 * RemoveTendersRequest from bill id, merchant and tenders, which is logged to the ledger on
 * enqueue. The RPC thread sends it through RemoveTenderService and logs the response to the ledger
 * and debug log; the main thread reduces it to a SimpleResponse holding its status.
 */
package com.squareup.queue.bills

import com.squareup.payment.ledger.TransactionLedgerManager
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.Merchant
import com.squareup.protos.client.bills.RemoveTendersRequest
import com.squareup.protos.client.bills.RemoveTendersResponse
import com.squareup.queue.CancelTask
import com.squareup.queue.TransactionRpcThreadTask
import com.squareup.queue.TransactionTasksComponent
import com.squareup.server.SimpleResponse
import com.squareup.tenders.RemoveTenderService
import javax.inject.Inject
import shadow.timber.log.Timber

class RemoveTendersTask constructor(
  billId: IdPair,
  merchant: Merchant,
  tenders: List<RemoveTendersRequest.RemoveTender>
) : TransactionRpcThreadTask<RemoveTendersResponse>(), CancelTask {

  /**
   * The request is built once at construction, so enqueue logging, the RPC call and the log copy
   * all use the same values.
   */
  val request = RemoveTendersRequest.Builder()
      .bill_id_pair(billId)
      .merchant(merchant)
      .tenders_to_remove(tenders)
      .build()

  @Inject lateinit var removeTenderService: RemoveTenderService
  @Inject lateinit var transactionLedgerManager: TransactionLedgerManager

  override fun secureCopyWithoutPIIForLogs(): Any = request

  override fun inject(component: TransactionTasksComponent) {
    component.inject(this)
  }

  override fun logEnqueued(ledger: TransactionLedgerManager) {
    ledger.logRemoveTendersRequest(request)
  }

  /**
   * Both response logs run only when removeTenders returns; an exception from the service skips
   * them.
   */
  public override fun callOnRpcThread(): RemoveTendersResponse {
    val response = removeTenderService.removeTenders(request)
    transactionLedgerManager.logRemoveTendersResponse(response)
    Timber.d("RemoveTendersResponse %s", response.toString())
    return response
  }

  override fun handleResponseOnMainThread(response: RemoveTendersResponse) =
    SimpleResponse(response.status)
}
