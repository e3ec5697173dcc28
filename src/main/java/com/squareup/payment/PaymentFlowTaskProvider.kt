/*
 * Builds the offline-queue tasks that finish a payment on a bill. One path completes the whole
 * bill; the other captures only the current tenders, which happens when the payment-config feature
 * is on and this is not the last payment on the bill. getLocalQueueTask and createCaptureTask
 * choose between the two paths with the same test. Both paths turn the flushed tenders into
 * CompleteTender entries and build the cart through getCompleteBillCart. cancelTenders similarly
 * chooses between cancelling the bill and removing individual tenders, and Factory supplies every
 * dependency except the PaymentConfig.
 */
package com.squareup.payment

import com.squareup.account.ServerClock
import com.squareup.checkoutflow.datamodels.payment.PaymentConfig
import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyMath
import com.squareup.money.plus
import com.squareup.payment.tender.BaseTender
import com.squareup.protos.client.ISO8601Date
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.Merchant
import com.squareup.protos.client.bills.AddTendersRequest
import com.squareup.protos.client.bills.Bill
import com.squareup.protos.client.bills.CancelBillRequest
import com.squareup.protos.client.bills.CaptureTendersRequest
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.CompleteBillRequest
import com.squareup.protos.client.bills.CompleteTender
import com.squareup.protos.client.bills.RemoveTendersRequest
import com.squareup.protos.client.bills.Tender
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.queue.CancelTask
import com.squareup.queue.CaptureTask
import com.squareup.queue.LocalPaymentsQueueTask
import com.squareup.queue.bills.AddAndCaptureTendersTask
import com.squareup.queue.bills.AddTendersAndCompleteBillTask
import com.squareup.queue.bills.CancelBill
import com.squareup.queue.bills.CaptureTendersTask
import com.squareup.queue.bills.CompleteBill
import com.squareup.queue.bills.RemoveTendersTask
import com.squareup.server.payment.AdjusterMessages
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.util.Times
import java.util.Date
import javax.inject.Inject

/**
 * One instance serves one PaymentConfig, and the feature flag is read again on every call rather
 * than cached.
 */
class PaymentFlowTaskProvider(
  private val paymentConfig: PaymentConfig,
  private val settings: AccountStatusSettings,
  private val serverClock: ServerClock,
  private val currencyCode: CurrencyCode,
  private val features: Features
) {
  /**
   * Holds the CompleteBill most recently built by createCompleteBill and stays null until that
   * runs; the capture-tenders path never changes it.
   */
  private var completeBill: CompleteBill? = null

  /**
   * Bundles the add-tenders request with either a complete-bill request or a capture request, so
   * the queue carries both steps as a single task.
   */
  fun getLocalQueueTask(
    addTendersRequest: AddTendersRequest,
    userInitiated: Boolean,
    flushedTenders: Set<BaseTender>,
    createdAt: Date,
    order: OrderSnapshot,
    billId: IdPair,
    apiClientId: String,
    capturedTenders: MutableList<BaseTender>
  ): LocalPaymentsQueueTask {
    // With the feature off this test always passes, so every payment completes the bill; with it
    // on, only the last payment on the bill does.
    if (useDefaultTasks() || paymentConfig.isLastPaymentOnBill) {
      val createCompleteBill =
        createCompleteBill(
          userInitiated,
          flushedTenders,
          createdAt,
          order,
          billId,
          apiClientId,
          capturedTenders
        )
      return AddTendersAndCompleteBillTask(
        addTendersRequest,
        createCompleteBill.completeBillRequest,
        createCompleteBill.itemizations,
        createCompleteBill.adjustments,
        createCompleteBill.tenders,
        createCompleteBill.ticketId,
        createCompleteBill.clientId,
        paymentConfigPreviousPayments
      )
    }
    // This is a partial payment on a bill that stays open, so only these tenders are captured and
    // the bill is left uncompleted.
    val captureTendersTask =
      createCaptureTendersTask(
        flushedTenders,
        createdAt,
        order,
        billId,
        apiClientId,
        capturedTenders
      )
    return AddAndCaptureTendersTask(
      addTendersRequest,
      captureTendersTask.request,
      captureTendersTask.captureTicketId,
      captureTendersTask.clientId,
      captureTendersTask.tenders,
      captureTendersTask.getAdjustments(),
      captureTendersTask.getItemizations()
    )
  }

  /**
   * Makes the same choice as getLocalQueueTask but without the add-tenders step, returning either
   * task through the shared CaptureTask type.
   */
  fun createCaptureTask(
    userInitiated: Boolean,
    flushedTenders: Set<BaseTender>,
    createdAt: Date,
    order: OrderSnapshot,
    billId: IdPair,
    apiClientId: String,
    capturedTenders: MutableList<BaseTender>
  ): CaptureTask {
    return if (useDefaultTasks() || paymentConfig.isLastPaymentOnBill) {
      createCompleteBill(
        userInitiated,
        flushedTenders,
        createdAt,
        order,
        billId,
        apiClientId,
        capturedTenders
      )
    } else {
      createCaptureTendersTask(
        flushedTenders,
        createdAt,
        order,
        billId,
        apiClientId,
        capturedTenders
      )
    }
  }

  fun createCompleteBill(
    userInitiated: Boolean,
    flushedTenders: Set<BaseTender>,
    createdAt: Date,
    order: OrderSnapshot,
    billId: IdPair,
    apiClientId: String,
    capturedTenders: MutableList<BaseTender>
  ): CompleteBill {
    val tenders = mutableListOf<Tender>()
    val completeTenders = mutableListOf<CompleteTender>()
    // Each flushed tender feeds two lists: its history Tender goes into the task, and its
    // CompleteTender carries the tip, tip percentage as text (null when there is none) and total
    // charged.
    for (tender in flushedTenders) {
      tenders.add(tender.requireTenderForHistory())
      val tipPercentage = tender.tipPercentage
      completeTenders.add(
        CompleteTender.Builder()
          .tender_id_pair(tender.requireTender().tender_id_pair)
          .amounts(
            CompleteTender.Amounts.Builder()
              .tip_money(tender.tip)
              .tip_percentage(tipPercentage?.toString())
              .total_charged_money(tender.total)
              .build()
          )
          .complete_details(tender.completeDetails)
          .extra_tender_details(tender.completeTenderDetails)
          .build()
      )
    }

    // completed_at comes from the server clock, while created_at is the time the caller passed in.
    val dates = Bill.Dates.Builder()
      .created_at(createdAt.iso8601Date())
      .completed_at(serverClock.currentTime.iso8601Date())
      .build()

    val cartProto = getCompleteBillCart(flushedTenders, order, capturedTenders)
    // is_amendable follows the account's bill-amendment setting, and the complete type records
    // whether a person finished the bill or a client timeout did.
    val builder = CompleteBillRequest
      .Builder()
      .bill_id_pair(billId)
      .merchant(
        Merchant.Builder()
          .merchant_token(settings.userSettings.token)
          .build()
      )
      .tender(completeTenders)
      .cart(cartProto)
      .dates(dates)
      .is_amendable(settings.shouldUseBillAmendments())
      .complete_bill_type(
        if (userInitiated) {
          CompleteBillRequest.CompleteBillType.COMPLETE_BILL_HUMAN_INITIATED
        } else {
          CompleteBillRequest.CompleteBillType.COMPLETE_BILL_CLIENT_INITIATED_TIMEOUT
        }
      )

    // The result is stored before it is returned so that completeBill() can hand it out later.
    completeBill = CompleteBill(
        builder.build(),
        AdjusterMessages.asItemizationMessages(order.itemizationsForRequest),
        AdjusterMessages.asAdjustmentMessages(order.adjustmentsForRequest),
        tenders, order.ticketId, apiClientId, paymentConfigPreviousPayments
    )

    // The field is a mutable property, so Kotlin cannot smart-cast it after assignment; the elvis
    // operator yields the non-null return type.
    return completeBill ?: throw NullPointerException()
  }

  /**
   * Builds the same tender list, cart and dates as createCompleteBill, but as a capture request
   * with no amendable flag or completion type, and it does not touch the completeBill field.
   */
  private fun createCaptureTendersTask(
    flushedTenders: Set<BaseTender>,
    createdAt: Date,
    order: OrderSnapshot,
    billId: IdPair,
    apiClientId: String,
    capturedTenders: MutableList<BaseTender>
  ): CaptureTendersTask {
    val tenders = mutableListOf<Tender>()
    val completeTenders = mutableListOf<CompleteTender>()
    for (tender in flushedTenders) {
      tenders.add(tender.requireTenderForHistory())
      completeTenders.add(
        CompleteTender.Builder()
          .tender_id_pair(tender.requireTender().tender_id_pair)
          .amounts(
            CompleteTender.Amounts.Builder()
              .tip_money(tender.tip)
              .tip_percentage(tender.tipPercentage?.toString())
              .total_charged_money(tender.total)
              .build()
          )
          .complete_details(tender.completeDetails)
          .extra_tender_details(tender.completeTenderDetails)
          .build()
      )
    }

    val cartProto = getCompleteBillCart(flushedTenders, order, capturedTenders)
    val dates = Bill.Dates.Builder()
      .created_at(createdAt.iso8601Date())
      .completed_at(serverClock.currentTime.iso8601Date())
      .build()

    val request = CaptureTendersRequest.Builder()
      .bill_id_pair(billId)
      .tenders(completeTenders)
      .cart(cartProto)
      .dates(dates)
      .merchant(
        Merchant.Builder()
          .merchant_token(settings.userSettings.token)
          .build()
      )
      .build()

    // A missing ticket id is passed on as an empty string here, whereas CompleteBill receives the
    // nullable ticketId unchanged.
    val ticketID = order.ticketId ?: ""
    val adjustments = AdjusterMessages.asAdjustmentMessages(order.adjustmentsForRequest)
    val itemizations = AdjusterMessages.asItemizationMessages(order.itemizationsForRequest)

    return CaptureTendersTask(request, apiClientId, ticketID, tenders, adjustments, itemizations)
  }

  /**
   * Sums the flushed tenders' totals and tips. A null tip stays null only when at least one tender
   * supports paper signature and tip; otherwise it becomes zero. For example, tenders of 5.00 and
   * 3.00 with no tips and no paper-signature support give a total of 8.00 and a tip of 0.00.
   */
  private fun getCompleteBillCart(
    flushedTenders: Set<BaseTender>,
    order: OrderSnapshot,
    currentTenders: MutableList<BaseTender>
  ): Cart {
    var sumTotal = zeroMoney
    var sumTip: Money? = null
    var tipsUnsupported = true

    for (tender in flushedTenders) {
      sumTotal = MoneyMath.sum(sumTotal, tender.total)
      sumTip = MoneyMath.sumNullSafe(sumTip, tender.tip)
      // This flag starts true and stays true only if no tender supports paper signatures and tips,
      // which includes the case of an empty set.
      tipsUnsupported = tipsUnsupported and !tender.supportsPaperSigAndTip()
    }

    if (tipsUnsupported && sumTip == null) {
      sumTip = zeroMoney
    }

    // When the feature is on, money already paid on the bill is added, so 8.00 now plus 10.00
    // earlier produces 18.00 collected.
    val previousPayments = paymentConfigPreviousPayments
    val totalCollected = if (previousPayments != null) sumTotal + previousPayments else sumTotal
    // The rounding adjustment is computed on what remains due after subtracting currentTenders,
    // not on the flushed set.
    val roundAdjustment =
      SwedishRounding.getDifference(getUnboundedRemainingAmountDue(order, currentTenders))
    return order.getCartProtoForBill(totalCollected, sumTip, roundAdjustment)
  }

  private fun Date.iso8601Date(): ISO8601Date =
    ISO8601Date.Builder().date_string(Times.asIso8601(this)).build()

  /**
   * Folds each tender's amount off the order's amount due. Nothing here clamps the result at zero,
   * so an amount due of 20.00 against tenders of 12.00 and 10.00 produces -2.00.
   */
  private fun getUnboundedRemainingAmountDue(
    order: OrderSnapshot,
    currentTenders: MutableList<BaseTender>
  ): Money = currentTenders.fold(order.amountDue) { accumulator, payment ->
    MoneyMath.subtract(accumulator, payment.amount)
  }

  /**
   * Returns the last CompleteBill built by this instance, or null if createCompleteBill has not
   * run yet.
   */
  fun completeBill() = completeBill

  /**
   * This is null whenever the feature is off, so cart totals then count only the current tenders.
   */
  private val paymentConfigPreviousPayments: Money?
    get() {
      return if (features.isEnabled(Features.Feature.PAYMENT_FLOW_USE_PAYMENT_CONFIG)) {
        paymentConfig.amountPaidOnBill
      } else null
    }

  /**
   * Cancels the whole bill when the feature is off or the config collects the bill's full amount.
   * Otherwise it builds a remove request for every canceled tender first and then every captured
   * tender.
   */
  fun cancelTenders(
    billId: IdPair,
    reason: CancelBillRequest.CancelBillType,
    merchantToken: String,
    capturedTenders: List<BaseTender>,
    canceledTenders: MutableSet<BaseTender>
  ): CancelTask {
    if (useDefaultTasks() || paymentConfig.collectingTotalAmountOfBill()) {
      return CancelBill(billId, reason, merchantToken)
    }

    val removeTenders = mutableListOf<RemoveTendersRequest.RemoveTender>()
    for (tender in canceledTenders) {
      removeTenders.add(
        RemoveTendersRequest.RemoveTender.Builder()
          .tender_id_pair(tender.idPair)
          .tender_type(tender.tenderType)
          .build()
      )
    }

    for (tender in capturedTenders) {
      removeTenders.add(
        RemoveTendersRequest.RemoveTender.Builder()
          .tender_id_pair(tender.idPair)
          .tender_type(tender.tenderType)
          .build()
      )
    }

    // The merchant token comes from account settings, not from the merchantToken argument, which
    // only the CancelBill path uses.
    val merchant = Merchant.Builder()
      .merchant_token(settings.userSettings.token)
      .build()

    return RemoveTendersTask(billId, merchant, removeTenders)
  }

  /**
   * Builds a new zero amount in the provider's currency each time it is read; it serves as the
   * starting total and as the default tip.
   */
  private val zeroMoney: Money
    get() = MoneyBuilder.of(0L, currencyCode)

  // Payment-config aware tasks are only used when the feature is enabled.
  private fun useDefaultTasks() = !features.isEnabled(Features.Feature.PAYMENT_FLOW_USE_PAYMENT_CONFIG)

  /**
   * Injectable holder of the shared dependencies, which creates a provider for each PaymentConfig
   * passed in.
   */
  class Factory @Inject constructor(
    private val settings: AccountStatusSettings,
    private val serverClock: ServerClock,
    private val currencyCode: CurrencyCode,
    private val features: Features
  ) {

    fun create(paymentConfig: PaymentConfig): PaymentFlowTaskProvider =
      PaymentFlowTaskProvider(paymentConfig, settings, serverClock, currencyCode, features)
  }

}
