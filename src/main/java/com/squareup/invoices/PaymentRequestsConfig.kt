package com.squareup.invoices

import com.squareup.protos.client.invoice.PaymentRequest
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.FIXED_DEPOSIT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.FIXED_INSTALLMENT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.PERCENTAGE_DEPOSIT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.PERCENTAGE_INSTALLMENT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.REMAINDER
import com.squareup.protos.common.Money
import com.squareup.money.MoneyMath
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * How an invoice is to be paid, by its payment requests: in full (one remainder), a deposit then
 * the balance, a deposit then installments, or installments alone (the last is the remainder).
 */
enum class PaymentRequestsConfig {
  FULL,
  DEPOSIT_REMAINDER,
  DEPOSIT_INSTALLMENTS,
  INSTALLMENTS,
  INVALID;

  companion object {
    fun fromPaymentRequests(paymentRequests: List<PaymentRequest>): PaymentRequestsConfig {
      val deposits = paymentRequests.count {
        it.amount_type == FIXED_DEPOSIT || it.amount_type == PERCENTAGE_DEPOSIT
      }
      val installments = paymentRequests.count {
        it.amount_type == FIXED_INSTALLMENT || it.amount_type == PERCENTAGE_INSTALLMENT
      }
      val remainders = paymentRequests.count { it.amount_type == REMAINDER }
      return when {
        remainders != 1 || deposits > 1 -> INVALID
        deposits == 0 && installments == 0 -> FULL
        deposits == 1 && installments == 0 -> DEPOSIT_REMAINDER
        deposits == 1 -> DEPOSIT_INSTALLMENTS
        else -> INSTALLMENTS
      }
    }
  }
}

/** The deposit first, the remainder last, the others by how many days after sending they are due. */
object PaymentRequestComparator : Comparator<PaymentRequest> {
  override fun compare(a: PaymentRequest, b: PaymentRequest): Int =
    compareValuesBy(a, b, { rank(it) }, { it.relative_due_on ?: 0L })

  private fun rank(request: PaymentRequest): Int = when (request.amount_type) {
    FIXED_DEPOSIT, PERCENTAGE_DEPOSIT -> 0
    REMAINDER -> 2
    else -> 1
  }
}

/**
 * Each percentage of [total], rounded down to a whole minor unit; the last also takes what the
 * rounding left, so the parts add up to the share of all the percentages.
 */
fun calculatePercentageAmounts(percentages: List<Int>, total: Money): List<Money> {
  val parts = percentages.map {
    MoneyMath.divide(MoneyMath.multiply(total, BigDecimal(it), RoundingMode.UNNECESSARY),
        BigDecimal.valueOf(100), RoundingMode.DOWN)
  }
  if (parts.isEmpty()) return parts
  val whole = MoneyMath.divide(
      MoneyMath.multiply(total, BigDecimal(percentages.sum()), RoundingMode.UNNECESSARY),
      BigDecimal.valueOf(100), RoundingMode.DOWN)
  val left = parts.dropLast(1).fold(whole) { acc, part -> MoneyMath.subtract(acc, part) }
  return parts.dropLast(1) + left
}
