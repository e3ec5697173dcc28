/*
 * PaymentRequestData holds the ready-to-show text and color for one payment-request row, and its
 * Factory builds lists of them in two modes. The read-only path computes labels for the whole list
 * first. It then takes each row's status text and color from PaymentRequestDisplayState, shows the
 * due date as a plain date, and marks the row as not editable. The editing path splits the invoice
 * amount across the requests with calculateAmounts. It shows due dates relative to the first-sent
 * date, leaves the status empty with color -1, and works out editability from the remainder
 * request's completed amount.
 */
package com.squareup.invoices

import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyMath
import com.squareup.protos.client.invoice.InvoiceDisplayDetails
import com.squareup.protos.client.invoice.PaymentRequest
import com.squareup.protos.common.Money
import com.squareup.protos.common.time.YearMonthDay
import com.squareup.text.Formatter
import com.squareup.text.MediumForm
import com.squareup.util.Clock
import com.squareup.util.Res

import java.text.DateFormat

import javax.inject.Inject

class PaymentRequestData(
  val requestType: CharSequence,
  val formattedDueDate: CharSequence,
  val formattedAmount: CharSequence,
  val statusText: CharSequence,
  val isEditable: Boolean,
  val statusColor: Int
) {

  class Factory @Inject constructor(
    private val res: Res,
    private val moneyFormatter: Formatter<Money>,
    @MediumForm private val dateFormat: DateFormat,
    private val displayStateFactory: PaymentRequestDisplayState.Factory,
    private val clock: Clock
  ) {

    fun createForDetails(paymentRequestReadOnlyInfoList: List<PaymentRequestReadOnlyInfo>): List<PaymentRequestData> {
      // Labels are built from the full list of requests at once, and labels[index] takes for
      // granted that they line up one-to-one with the input order.
      val labels =
          paymentRequestReadOnlyInfoList.map { it.paymentRequest }.labels(res)
      return paymentRequestReadOnlyInfoList.mapIndexed { index, paymentRequestData ->
        createForDetails(labels[index], paymentRequestData)
      }
    }

    private fun createForDetails(
      label: CharSequence,
      paymentRequestReadOnlyInfo: PaymentRequestReadOnlyInfo
    ): PaymentRequestData {
      // The display state supplies both the status string and its color, so the two always
      // describe the same state.
      val displayState =
        displayStateFactory.fromPaymentRequestReadOnlyInfo(paymentRequestReadOnlyInfo)
      val statusText = displayState.getDisplayString(res, moneyFormatter)
      val statusColor = displayState.colorId
      val formattedDueDate = formatDueDate(
          DateType.DateOnly, paymentRequestReadOnlyInfo.dueDate, dateFormat, res
      )
      val formattedAmount = moneyFormatter.format(paymentRequestReadOnlyInfo.requestedAmount)

      return PaymentRequestData(label, formattedDueDate, formattedAmount, statusText, false, statusColor)
    }

    /**
     * Builds editable rows; invoiceFirstSentDate anchors both the due-date calculation and the
     * days-until text.
     */
    fun createForEditing(
      paymentRequests: List<PaymentRequest>,
      paymentRequestStates: List<InvoiceDisplayDetails.PaymentRequestState>?,
      invoiceAmount: Money,
      invoiceFirstSentDate: YearMonthDay
    ): List<PaymentRequestData> {
      val remainderPr = paymentRequests.getRemainderPaymentRequest()
      val remainderPrState = findPaymentRequestState(remainderPr, paymentRequestStates)
      // With no matching state for the remainder request, the completed amount counts as zero in
      // the invoice's currency.
      val completedAmount = remainderPrState?.completed_amount ?:
          MoneyBuilder.of(0, invoiceAmount.currency_code)
      // Nothing collected on the remainder yet (zero or absent) makes every row editable.
      // Otherwise only REMAINDER rows are: with 10 already completed on the remainder, an
      // installment row gets false and the remainder row true.
      val preventPriorOverwrite = !MoneyMath.greaterThanZero(completedAmount)
      // A null result from calculateAmounts yields an empty list rather than null.
      return paymentRequests.calculateAmounts(invoiceAmount)?.map { (pr, amount) ->
        val proRemainder = if ((pr.amount_type === PaymentRequest.AmountType.REMAINDER || preventPriorOverwrite)) {
          true
        } else {
          false
        }
        val dueDate = pr.calculateDueDate(invoiceFirstSentDate)
        PaymentRequestData(
            pr.getPaymentRequestType(res),
            formatDueDate(DateType.DaysUntil(invoiceFirstSentDate, clock), dueDate, dateFormat, res),
            moneyFormatter.format(amount),
            "",
            proRemainder,
            -1
        )
      } ?: emptyList()
    }
  }
}
