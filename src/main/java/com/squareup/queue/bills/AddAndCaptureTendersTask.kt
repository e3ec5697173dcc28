/*
 * Queued payment task that runs on the RPC thread. It first sends AddTenders to create the bill
 * and tender on the server, then sends CaptureTenders using the server IDs that came back. The
 * server ID pairs are stored in a local setting between the two calls. A later run whose bill
 * client ID finds that stored pair skips AddTenders, and the setting is cleared only after capture
 * succeeds. The queue sets two flags through setters that can turn the run into an immediate
 * success, and the task can also render itself as a BillHistory built from the capture request.
 */
package com.squareup.queue.bills

import com.squareup.billhistory.Bills
import com.squareup.billhistory.model.BillHistory
import com.squareup.billhistory.model.BillHistoryId
import com.squareup.billhistory.model.TenderHistory
import com.squareup.logging.RemoteLog
import com.squareup.payment.OrderTaskHelper
import com.squareup.payment.ledger.TransactionLedgerManager
import com.squareup.print.LocalTenderCache
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.Status
import com.squareup.protos.client.bills.AddTendersRequest
import com.squareup.protos.client.bills.AddTendersResponse
import com.squareup.protos.client.bills.CaptureTendersRequest
import com.squareup.protos.client.bills.CaptureTendersResponse
import com.squareup.protos.client.bills.CompleteTender
import com.squareup.protos.client.bills.Tender
import com.squareup.protos.common.Money
import com.squareup.queue.EnqueueableTask
import com.squareup.queue.LocalPaymentsQueueTask
import com.squareup.queue.PaymentTask
import com.squareup.queue.TransactionRpcThreadTask
import com.squareup.queue.TransactionTasksComponent
import com.squareup.server.SimpleResponse
import com.squareup.server.bills.ApiClientId
import com.squareup.server.bills.BillCreationService
import com.squareup.server.payment.AdjustmentMessage
import com.squareup.server.payment.ItemizationMessage
import com.squareup.server.tenders.CaptureTenderService
import com.squareup.settings.AddTendersRequestServerIds
import com.squareup.settings.LastLocalPaymentServerId
import com.squareup.settings.LocalSetting
import com.squareup.settings.server.Features
import com.squareup.tickets.Tickets
import com.squareup.util.Percentage
import com.squareup.util.Res
import com.squareup.util.Times

import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

import javax.inject.Inject

/**
 * The two requests drive the server calls. The ticket ID, tenders, adjustments and itemizations
 * are kept only to answer the queue's reporting getters and to build the bill history.
 */
class AddAndCaptureTendersTask(
    val addTendersRequest: AddTendersRequest,
    val captureTenderRequest: CaptureTendersRequest,
    ticketId: String,
    currentClientId: String,
    tenders: List<Tender>,
    captureAdjustments: List<AdjustmentMessage>,
    capturedItemizations: List<ItemizationMessage>
) : TransactionRpcThreadTask<CaptureTendersResponse>(), LocalPaymentsQueueTask, PaymentTask,
    EnqueueableTask {
    /**
     * Blanked before AddTenders is sent and set to the tender's server ID once the response
     * succeeds, so it is empty while that call is in flight or after it fails.
     */
    @Inject @Transient @LastLocalPaymentServerId lateinit var lastLocalPaymentServerId: LocalSetting<String>
    @Inject @Transient lateinit var captureTenderService: CaptureTenderService
    @Inject @Transient lateinit var billCreationService: BillCreationService
    /**
     * Holds at most one bill/tender pair, because saveServerIds replaces the whole value. It is
     * looked up by client ID and cleared to null after a successful capture.
     */
    @Inject @Transient lateinit var addTendersRequestServerIds: LocalSetting<AddTendersRequestServerIds>
    @Transient @Inject lateinit var localTenderCache: LocalTenderCache
    @Transient @Inject lateinit var transactionLedgerManager: TransactionLedgerManager
    @Transient @Inject lateinit var tickets: Tickets
    @Transient @Inject lateinit var features: Features

    private val ticketId: String
    private val tenders: List<Tender>
    private val captureAdjustments: List<AdjustmentMessage>
    private val capturedItemizations: List<ItemizationMessage>
    private val currentClientId: String
    /**
     * Assigned only when AddTenders actually runs. It is not serialized, so reading it on a run
     * that used cached IDs or returned early would throw UninitializedPropertyAccessException.
     */
    @Transient lateinit var addTendersResponse: AddTendersResponse

    /**
     * Whether this task is on the task queue.
     */
    private var onTheTaskQueue = false

    /* Whether this task has been added to the local payments queue. */
    private var addedToTheLocalPaymentsQueue = false

    /**
     * Reads only the first add_tender entry, and throws if the request has none.
     */
    private val tenderClientId: String
        get() = addTendersRequest.add_tender[0].tender.tender_id_pair.client_id
    /**
     * The bill's client ID serves both as the cache key for the stored server IDs and as this
     * task's UUID.
     */
    private val clientId: String
        get() = captureTenderRequest.bill_id_pair.client_id

    init {
        this.ticketId = ticketId
        this.currentClientId = currentClientId
        this.tenders = tenders
        this.captureAdjustments = captureAdjustments
        this.capturedItemizations = capturedItemizations
    }

    /**
     * The cached-ID lookups run first. AddTenders is called only when no bill server ID is cached,
     * and capture then runs with whatever IDs are in hand at that point.
     */
    override fun callOnRpcThread(): CaptureTendersResponse {
        var billServerIds: IdPair? = getCachedBillServerId(clientId)
        var tenderServerIds: IdPair? = getCachedTenderServerId(tenderClientId)

        /*
         * When the task is on the task queue and has also been added to the
         * local payments queue, just return a success response here.
         */
        if (onTheTaskQueue && addedToTheLocalPaymentsQueue) {
            // Both queue flags and this feature must hold for the RPC to be skipped. In any other
            // case the method falls through to the real server calls.
            if (features.isEnabled(Features.Feature.USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS)) {
                return CaptureTendersResponse(Status("Success", "Success", true, null))
            }
        }

        if (billServerIds == null) {
            lastLocalPaymentServerId.set("") // Cannot know the new server ID until the response arrives.
            addTendersResponse = billCreationService.addTenders(
                addTendersRequest, ApiClientId.clientIdOrNull(
                    currentClientId
                )
            )
            transactionLedgerManager.logAddTendersResponse(addTendersResponse)
            // A failed status is logged and rethrown before any IDs are saved, so the next attempt
            // sends AddTenders again.
            if (!addTendersResponse.status.success) {
                val e: RuntimeException =
                    RuntimeException(addTendersResponse.status.localized_description)
                RemoteLog.w(e, "AddTenders call failed for $this")
                throw e
            }
            // Only the first tender in the response supplies the tender IDs, matching
            // tenderClientId, which also reads only index 0.
            billServerIds = addTendersResponse.bill_id_pair
            tenderServerIds = addTendersResponse.tender[0].tender.tender_id_pair
            lastLocalPaymentServerId.set(tenderServerIds.server_id)
            // Saved before capture is attempted, so a capture failure leaves these IDs in place
            // and the retry goes straight to capture.
            saveServerIds(billServerIds, tenderServerIds)
            // Records the first tender's client ID, receipt number and server ID as the most
            // recent local tender.
            localTenderCache.setLast(
                tenderServerIds.client_id,
                addTendersResponse.tender[0].tender.read_only_receipt_number,
                tenderServerIds.server_id
            )
        }

        // Every CompleteTender in the capture request is rebuilt with the same tender ID pair. For
        // example, two entries both receive the pair from add_tender index 0.
        val newList: MutableList<CompleteTender> = ArrayList(captureTenderRequest.tenders.size)
        for (tender in captureTenderRequest.tenders) {
            newList.add(tender.newBuilder().tender_id_pair(tenderServerIds).build())
        }

        // The bill ID pair in the capture request is replaced by the server-backed pair, while the
        // rest of the request is kept as built by the caller.
        val newRequest = captureTenderRequest.newBuilder()
            .bill_id_pair(billServerIds)
            .tenders(newList)
            .build()

        val response = captureTenderService.captureTenders(newRequest)
        transactionLedgerManager.logCaptureTenderResponse(response)
        // Throwing here skips the cleanup below, so the stored server IDs survive for the next
        // attempt.
        if (!response.status.success) {
            val e: RuntimeException = RuntimeException(response.status.localized_description)
            RemoteLog.w(e, "CompleteBill call failed for $this")
            throw e
        }
        // Reached only after both calls report success, so the next task starts without a stale
        // pair.
        cleanBillAndTenderServerId()
        return response
    }

    /**
     * Only the status is carried over to the main thread, and the response body is dropped.
     */
    override fun handleResponseOnMainThread(response: CaptureTendersResponse): SimpleResponse? {
        return SimpleResponse(response.status)
    }

    override fun getUuid(): String? {
        return clientId
    }

    override fun logEnqueued(ledger: TransactionLedgerManager) {
        ledger.logAddTendersRequest(addTendersRequest)
        ledger.logCaptureTenderRequest(captureTenderRequest)
    }

    /**
     * Returns only the AddTenders request rendered as text, and never the capture request.
     */
    override fun secureCopyWithoutPIIForLogs(): Any {
        return addTendersRequest.toString()
    }

    private fun getCachedBillServerId(clientId: String): IdPair? {
        val serverIds = addTendersRequestServerIds.get()
        return serverIds?.getBillServerId(clientId)
    }

    private fun getCachedTenderServerId(clientId: String): IdPair? {
        val serverIds = addTendersRequestServerIds.get()
        return serverIds?.getTenderServerId(clientId)
    }

    /**
     * Replaces any pair stored earlier rather than adding to it.
     */
    private fun saveServerIds(billServerId: IdPair?, tenderServerId: IdPair?) {
        val addTendersServerIds = AddTendersRequestServerIds(billServerId, tenderServerId)
        addTendersRequestServerIds.set(addTendersServerIds)
    }

    private fun cleanBillAndTenderServerId() {
        addTendersRequestServerIds.set(null)
    }

    override fun inject(component: TransactionTasksComponent) {
        component.inject(this)
    }

    override fun setOnTheTaskQueue(onTheTaskQueue: Boolean) {
        this.onTheTaskQueue = onTheTaskQueue
    }

    override fun setAddedToTheLocalPaymentsQueue(addedToTheLocalPaymentsQueue: Boolean) {
        this.addedToTheLocalPaymentsQueue = addedToTheLocalPaymentsQueue
    }

    /**
     * Reported from the cart's total in the capture request, not from the tenders.
     */
    override fun getTotal(): Money? {
        return captureTenderRequest.cart.amounts.total_money
    }

    override fun getItemizations(): List<ItemizationMessage> {
        return capturedItemizations
    }

    override fun getAdjustments(): List<AdjustmentMessage> {
        return captureAdjustments
    }

    override fun getTime(): Long {
        return completionDate.time
    }

    /**
     * Parsed from the capture request's ISO 8601 string on every access. A parse failure becomes
     * an unchecked RuntimeException, which propagates out of getTime and the bill builders.
     */
    private val completionDate: Date
        get() {
            try {
                return Times.parseIso8601Date(captureTenderRequest.dates.completed_at.date_string)
            } catch (e: ParseException) {
                throw RuntimeException(e)
            }
        }

    override fun getTicketId(): String? {
        return this.ticketId
    }

    override fun asBill(res: Res): BillHistory? {
        return asBillBuilder(res).build()
    }

    private fun asBillBuilder(res: Res): BillHistory.Builder {
        val billId: BillHistoryId =
            BillHistoryId.forBillIdPair(captureTenderRequest.bill_id_pair)
        return asBillBuilder(res, billId)
    }

    /**
     * Joins each constructor tender to the capture request's CompleteTender that has the same
     * tender client ID, taking tip and charged amounts from that match. A tender with no match
     * throws a NullPointerException through the non-null assertion.
     */
    private fun asBillBuilder(res: Res, billId: BillHistoryId): BillHistory.Builder {
        val tenderHistories: MutableList<TenderHistory> =
            ArrayList()

        val finalTenders: MutableMap<String, CompleteTender> =
            requireCompleteTenders()
        for (tender in tenders) {
            val completeTender = finalTenders[tender.tender_id_pair.client_id]!!
            val tenderAmounts = completeTender.amounts

            var tipPercentage: Percentage? = null
            // An unparseable tip percentage is logged and left null, so the history is still built
            // without it.
            if (tenderAmounts.tip_percentage != null) {
                try {
                    tipPercentage = Percentage.fromString(tenderAmounts.tip_percentage)
                } catch (e: NumberFormatException) {
                    RemoteLog.w(e, "Unable to parse tip percentage " + tenderAmounts.tip_percentage)
                }
            }

            val tenderHistory: TenderHistory = TenderHistory.fromTender(
                tender,
                billId.id,
                tenderAmounts.tip_money,
                tenderAmounts.total_charged_money,
                tipPercentage
            )
            tenderHistories.add(tenderHistory)
        }

        // The bill-level tip comes from the cart, separate from the per-tender tip amounts above.
        val tipAmount = captureTenderRequest.cart.amounts.tip_money

        val note = Bills.createBillNoteFromCart(
            captureTenderRequest.cart, res
        )

        return BillHistory.Builder(
            billId,
            tenderHistories,
            OrderTaskHelper.orderSnapshotForTask(this),
            tipAmount,
            completionDate,
            note,
            null,
            true
        )
            .setCart(captureTenderRequest.cart)
    }

    /**
     * Keys each CompleteTender by its tender client ID, keeping insertion order. If two entries
     * share a client ID, the later one replaces the earlier.
     */
    private fun requireCompleteTenders(): MutableMap<String, CompleteTender> {
        val tenders: MutableMap<String, CompleteTender> =
            LinkedHashMap()
        for (tender in captureTenderRequest.tenders) {
            tenders[tender.tender_id_pair.client_id] = tender
        }
        return tenders
    }
}
