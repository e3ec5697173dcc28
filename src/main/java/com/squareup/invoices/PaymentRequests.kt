/*
 * Works out amounts, due dates, labels and order for an invoice's payment requests: deposits,
 * installments and one remainder balance. Fixed requests carry their own amount, and percentage
 * requests are scaled from a total. The remainder is whatever the invoice amount leaves after the
 * others. calculateAmounts walks the list in order and subtracts each deposit from a running
 * balance, which then feeds the remainder and the percentage installments. Due dates are stored as
 * day offsets from the invoice's first sent date, set by updateDueDate and read back by
 * calculateDueDate. The lookup helpers fail on a null or empty list.
 */
package com.squareup.invoices

import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyMath
import com.squareup.phrase.Phrase
import com.squareup.protos.client.invoice.InvoiceDisplayDetails
import com.squareup.protos.client.invoice.PaymentRequest
import com.squareup.protos.client.invoice.PaymentRequest.AmountType
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.FIXED_DEPOSIT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.FIXED_INSTALLMENT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.PERCENTAGE_DEPOSIT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.PERCENTAGE_INSTALLMENT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.REMAINDER
import com.squareup.protos.common.Money
import com.squareup.protos.common.time.YearMonthDay
import com.squareup.sdk.reader.api.R
import com.squareup.util.ProtoDates
import com.squareup.util.Res
import com.squareup.util.isAfter
import com.squareup.util.isBefore
import com.squareup.util.isSameDayAs
import com.squareup.util.minus
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat

fun formatDueDate(
  dateType: DateType,
  dueDate: YearMonthDay,
  dateFormatter: DateFormat,
  res: Res
): CharSequence {
  // DaysUntil builds a relative phrase that falls through to the final due_date fill, while
  // DateOnly returns an absolute phrase straight away.
  val phrase: Phrase = when (dateType) {
    is DateType.DaysUntil -> {
      val today = InvoiceDateUtility.getToday(dateType.clock)
      val sentDate = dateType.sentDate
      // Branch order matters: a due date of today wins first, and "upon receipt" needs the due
      // date ahead and equal to the sent date. Example: sent Mar 1, today Mar 3, due Mar 10
      // reaches the sentDate.isBefore branch and gives 7 days from today.
      when {
        today.isSameDayAs(dueDate) -> res.phrase(R.string.partial_payments_due_today)
        dueDate.isAfter(today) && sentDate.isSameDayAs(dueDate) -> {
          res.phrase(R.string.partial_payments_due_upon_receipt)
        }
        // Overdue dates count days since the due date, which is always positive here.
        dueDate.isBefore(today) -> dueDaysAgo(today.minus(dueDate), res)
        sentDate.isBefore(today) -> dueWithinDays(dueDate.minus(today), res)
        else -> dueWithinDays(dueDate.minus(sentDate), res)
      }
    }
    is DateType.DateOnly -> {
      return res.phrase(R.string.partial_payments_due_date)
        .put("due_date", InvoiceDateUtility.getYMDDateString(dueDate, dateFormatter))
        .format()
    }
  }
  // Every relative phrase also gets the due date, formatted through dateFormatter, under the
  // due_date key.
  return phrase.put("due_date", dateFormatter.format(ProtoDates.getDateForYearMonthDay(dueDate)))
      .format()
}

/**
 * Returns a new sorted list and leaves the input untouched; the ordering comes from
 * PaymentRequestComparator.
 */
fun sortedPaymentRequests(paymentRequests: List<PaymentRequest>): List<PaymentRequest> {
  return paymentRequests.sortedWith(PaymentRequestComparator)
}

fun List<PaymentRequest>.sorted(): List<PaymentRequest> = sortedPaymentRequests(this)

fun PaymentRequest.calculateAmount(
  totalMoney: Money
): Money {
  // REMAINDER has no amount of its own because it depends on the other requests, so it throws
  // along with null or unrecognised types.
  return when (amount_type) {
    FIXED_DEPOSIT, FIXED_INSTALLMENT -> fixed_amount
    PERCENTAGE_DEPOSIT, PERCENTAGE_INSTALLMENT -> {
      calculatePercentageAmount(
          this, totalMoney
      )
    }
    REMAINDER -> throw IllegalArgumentException(
        "Can't calculate the amount for a REMAINDER; use calculateRemainderAmount instead."
    )
    else -> {
      throw IllegalArgumentException("Unknown Amount Type: $amount_type")
    }
  }
}

/** Returns the balance. */
fun List<PaymentRequest>.calculateBalanceAmount(
  invoiceAmount: Money
): Money {
  // Only the first deposit counts. Example: invoice 100 with a 25% deposit gives deposit 25 and
  // balance 75; if the subtraction yields null, the full invoice amount is returned.
  firstOrNull { it.isDepositRequest() }
      ?.let {
        val depositAmount = it.calculateAmount(invoiceAmount)
        MoneyMath.subtract(invoiceAmount, depositAmount)?.let { amount -> return amount }
      }

  return invoiceAmount
}

/**
 * Returns a Money for the balance.
 */
fun List<PaymentRequest>?.calculateRemainderAmount(
  invoiceAmount: Money
): Money? {
  // Null gives null, empty gives zero in the invoice currency, and a single request is taken as
  // the whole invoice without checking its type.
  if (this == null) return null
  if (isEmpty()) return MoneyBuilder.of(0, invoiceAmount.currency_code)
  if (size == 1) return invoiceAmount

  // Percentage installments here are scaled from the full invoice, not the post-deposit balance.
  // Example: invoice 100, fixed deposit 20 and a 50% installment sum to 70, leaving 30.
  return filter { it.amount_type != REMAINDER }
      .map {
        it.calculateAmount(
            invoiceAmount
        )
      }
      .reduce { acc: Money, next: Money ->
        MoneyMath.sum(
            acc, next
        )
      }
      .let { MoneyMath.subtract(invoiceAmount, it) }
}

/**
 * Returns a list of pairs: every pair contains a [PaymentRequest] and its amount.
 */
fun List<PaymentRequest>?.calculateAmounts(
  invoiceAmount: Money
): List<Pair<PaymentRequest, Money>>? {
  if (this == null) return null

  // Running balance; only deposits reduce it.
  var remainingAmount = invoiceAmount
  val calculated: MutableList<Pair<PaymentRequest, Money>> = mutableListOf()
  forEach {
    // A REMAINDER gets the balance as it stands at its position, so a deposit listed after it does
    // not reduce it. PERCENTAGE_INSTALLMENT falls to else and is handled after the loop.
    when (it.amount_type) {
      null -> throw IllegalStateException("Payment request must have amount type")
      REMAINDER -> calculated.add(it to remainingAmount)
      // Fixed installments leave remainingAmount unchanged.
      FIXED_INSTALLMENT -> calculated.add(it to it.fixed_amount)
      PERCENTAGE_DEPOSIT, FIXED_DEPOSIT -> {
        val amount = it.calculateAmount(invoiceAmount)
        remainingAmount = MoneyMath.subtract(remainingAmount, amount)
        calculated.add(it to amount)
      }
      else -> Unit
    }
  }
  // Any request skipped above is a percentage installment. Those are priced from the post-deposit
  // balance and appended at the end, so they follow every other request whatever their input
  // position.
  if (calculated.size != size) {
    filter { payment -> payment.amount_type == PERCENTAGE_INSTALLMENT }
        .calculateAmountPercentageInstallments(remainingAmount)
        .also { calculated.addAll(it) }
  }
  return calculated
}

/**
 * Change the due date of a [PaymentRequest] to be offset from the first sent date.
 */
fun PaymentRequest.Builder.updateDueDate(
  firstSentDate: YearMonthDay,
  newDueDate: YearMonthDay
): PaymentRequest.Builder {
  // Stores the gap in days from the first sent date, counted in UTC, so calculateDueDate can
  // rebuild the date from the same first sent date.
  return relative_due_on(ProtoDates.countDaysBetweenAsUTC(firstSentDate, newDueDate))
}

/**
 * Given the first date sent for the invoice, calculate the [YearMonthDay] the [PaymentRequest]
 * is due on from the relative_due_on number of days from that send date.
 */
fun PaymentRequest.calculateDueDate(
  firstSentDate: YearMonthDay
): YearMonthDay {
  // relative_due_on is wider than Int, and addDays takes an Int, so out-of-range values fail with
  // IllegalArgumentException.
  require(Integer.MIN_VALUE <= relative_due_on &&
      Integer.MAX_VALUE >= relative_due_on) {
    "Cannot calculate due date: relative_due_on not within int bounds. " +
        "Value=$relative_due_on"
  }
  return ProtoDates.addDays(firstSentDate, relative_due_on.toInt())
}

/**
 * Returns the string for the type of [PaymentRequest], such as "Deposit".
 */
fun PaymentRequest.getPaymentRequestType(
  res: Res
): CharSequence = when (amount_type) {
  REMAINDER -> res.getString(R.string.partial_payments_balance)
  PERCENTAGE_DEPOSIT, FIXED_DEPOSIT -> res.getString(R.string.partial_payments_deposit)
  FIXED_INSTALLMENT, PERCENTAGE_INSTALLMENT -> res.getString(R.string.partial_payments_installment)
  else -> res.getString(R.string.partial_payments_unknown)
}

fun PaymentRequest.isPercentageType(): Boolean {
  return amount_type == PERCENTAGE_INSTALLMENT
      || amount_type == PERCENTAGE_DEPOSIT
}

fun PaymentRequest.isFixedAmountType(): Boolean {
  return amount_type == FIXED_INSTALLMENT || amount_type == FIXED_DEPOSIT
}

fun PaymentRequest.findPaymentRequestState(
  paymentRequestStates: List<InvoiceDisplayDetails.PaymentRequestState>?
): InvoiceDisplayDetails.PaymentRequestState? {
  // Matches by token; a null state list or no match gives null.
  return paymentRequestStates?.find { it.token == token }
}

/**
 * Throws IllegalStateException both on a null or empty list and when no REMAINDER exists.
 */
fun List<PaymentRequest>?.getRemainderPaymentRequest(): PaymentRequest {
  return getIndexedPaymentRequestByTypes(REMAINDER)
      .value ?: throw IllegalStateException("Didn't have a REMAINDER type PaymentRequest.")
}

/** Whether the invoice is paid in one request, for the whole amount. */
fun List<PaymentRequest>.isFull(): Boolean = size == 1 && single().amount_type == REMAINDER

fun List<PaymentRequest>.removeDeposit(): List<PaymentRequest> = filterNot { it.isDepositRequest() }

fun List<PaymentRequest>.removeInstallments(): List<PaymentRequest> =
    filterNot { it.isInstallment() }

fun List<PaymentRequest>?.getDeposit(): PaymentRequest? {
  return getIndexedPaymentRequestByTypes(
      PERCENTAGE_DEPOSIT, FIXED_DEPOSIT
  ).value
}

/**
 * Returns index -1 with a null value when no request has one of the given types.
 */
fun List<PaymentRequest>?.getIndexedPaymentRequestByTypes(
  vararg amountTypes: AmountType
): IndexedValue<PaymentRequest?> {
  check(!this.isNullOrEmpty()) { "Didn't have any PaymentRequest; this should never happen." }

  val index = indexOfFirst { amountTypes.contains(it.amount_type) }

  return IndexedValue(
      index, if (index >= 0) this[index] else null
  )
}

fun List<PaymentRequest>?.hasDepositRequest(): Boolean {
  if (this == null) return false
  return any {
    it.amount_type == PERCENTAGE_DEPOSIT ||
        it.amount_type == FIXED_DEPOSIT
  }
}

fun PaymentRequest.isDepositRequest(): Boolean {
  return amount_type == FIXED_DEPOSIT ||
      amount_type == PERCENTAGE_DEPOSIT
}

fun PaymentRequest.isInstallment(): Boolean {
  return amount_type == FIXED_INSTALLMENT ||
      amount_type == PERCENTAGE_INSTALLMENT
}

/**
 * Null when the display details, their state list or a matching state is missing.
 */
fun PaymentRequest.getCompletedAmount(
  displayDetails: DisplayDetails.Invoice?
): Money? = findPaymentRequestState(
    displayDetails?.details?.payment_request_state
)?.completed_amount

/** Calculate which number installment this is to show that this is number 1 of 4. If it is a
 * deposit, the first installment is still count as number 1.
 */
fun List<PaymentRequest>.calculateInstallmentNumber(
  index: Int
): Int {
  // The number is the 1-based position counted from the first installment, so a leading deposit
  // does not shift it. Example: [deposit, inst, inst, inst] with index 2 gives 2 - 1 + 1 = 2.
  check(any { it.isInstallment() }) {
    "To calculate payment number, list must contains installments."
  }
  check(this[index].isInstallment()) {
    "$index must refer to the index of an installment."
  }
  val firstInstallmentIndex = indexOfFirst { it.isInstallment() }
  return index - firstInstallmentIndex + 1
}

/**
 * Calculates the amount of the installments specified as a percentage of the balance.
 */
private fun List<PaymentRequest>.calculateAmountPercentageInstallments(
  balanceAmount: Money
): List<Pair<PaymentRequest, Money>> {

  check(all { it.amount_type == PERCENTAGE_INSTALLMENT }) {
    "Must have only percentage installments"
  }

  // The amounts are paired back by index, so calculatePercentageAmounts must return one amount per
  // percentage, in the same order.
  return map { it.percentage_amount.toInt() }
      .let { percentages -> calculatePercentageAmounts(percentages, balanceAmount) }
      .let { calculatedAmounts -> mapIndexed { i, _ -> this[i] to calculatedAmounts[i] } }
}

/**
 * Returns a list of the labels for the [PaymentRequest]s to help differentiate them, such as
 * `Installment 2` or `Deposit`.
 */
fun List<PaymentRequest>.labels(
  res: Res
): List<CharSequence> {
  // The label scheme is chosen from the overall mix of request types, which PaymentRequestsConfig
  // works out.
  return when (PaymentRequestsConfig.fromPaymentRequests(this)) {
    PaymentRequestsConfig.FULL -> map { paymentRequest ->
      paymentRequest.getPaymentRequestType(res)
    }
    PaymentRequestsConfig.DEPOSIT_REMAINDER -> map { paymentRequest ->
      paymentRequest.getPaymentRequestType(res)
    }
    // Uses the raw index, so with the deposit at index 0 the installment at index 1 is labelled
    // number 1.
    PaymentRequestsConfig.DEPOSIT_INSTALLMENTS -> mapIndexed { i, paymentRequest ->
      if (paymentRequest.isDepositRequest()) {
        paymentRequest.getPaymentRequestType(res)
      } else {
        res.phrase(R.string.payment_request_number)
            .put("number", i)
            .format()
      }
    }
    // No deposit here, so numbering starts at i + 1.
    PaymentRequestsConfig.INSTALLMENTS -> mapIndexed { i, _ ->
      res.phrase(R.string.payment_request_number)
          .put("number", i + 1)
          .format()
    }
    // The exception message lists every amount type, to show the combination that was rejected.
    PaymentRequestsConfig.INVALID -> {
      throw IllegalStateException(
          "Invalid configuration type: ${map { it.amount_type }}"
      )
    }
  }
}

/**
 * The singular string is used only for exactly one day.
 */
private fun dueDaysAgo(
  days: Long,
  res: Res
): Phrase = if (days == 1L) {
  res.phrase(R.string.partial_payments_due_within_past_date_singular)
} else {
  res.phrase(R.string.partial_payments_due_within_past_date_plural)
}.put("days", days.toString())

/**
 * The singular string is used only for exactly one day.
 */
private fun dueWithinDays(
  days: Long,
  res: Res
): Phrase = if (days == 1L) {
  res.phrase(R.string.partial_payments_due_within_future_date_singular)
} else {
  res.phrase(R.string.partial_payments_due_within_future_date_plural)
}.put("days", days.toString())

/**
 * Multiplies by the whole percentage and then divides by 100 with HALF_DOWN. Example: 1005 × 25 =
 * 25125, and ÷ 100 gives 251.25, which rounds to 251; 251.5 would also round down to 251.
 */
private fun calculatePercentageAmount(
  paymentRequest: PaymentRequest,
  invoiceAmount: Money
): Money {
  val percentAmount = MoneyMath.multiply(invoiceAmount,
      BigDecimal(paymentRequest.percentage_amount), RoundingMode.UNNECESSARY)
  return MoneyMath.divide(percentAmount, BigDecimal.valueOf(100), RoundingMode.HALF_DOWN)
}
