/*
 * Applies the outcome of the separate-tender flow to the current Transaction. Cancelled tenders
 * are first dropped from the bill payment. Then either a custom amount or an even split becomes
 * the amount of a smart card tender held in TenderInEdit. Finally the transaction's total split
 * count is updated, and a split-tender bill payment is started on demand before the tender is set
 * up.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyMath
import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.payment.tender.BaseTender
import com.squareup.payment.tender.TenderFactory
import com.squareup.protos.common.Money
import javax.inject.Inject

class RealSeparateTenderHandler @Inject constructor(
  val transaction: Transaction,
  val tenderFactory: TenderFactory,
  val tenderInEdit: TenderInEdit
) : SeparateTenderHandler {
  /**
   * Drops the cancelled tenders, then applies the split described by [result] to the transaction.
   */
  override fun pushToTransaction(result: SeparateTenderResult) {
    // Dropping these first means the captured tender counts read below already exclude cancelled
    // tenders.
    removeTenders(result.cancelledTenders)
    when (result) {
      is SeparateTenderResult.CustomSplitEntered -> {
        createSplitTender(splitTenderAmount = result.amount)
        val paymentTenders = if (transaction.hasBillPayment()) {
          transaction.requireBillPayment().capturedTenders
        } else {
          emptyList()
        }
        // This is read after createSplitTender, which starts a split-tender bill payment when none
        // exists.
        val billAmount: Money = if (transaction.hasSplitTenderBillPayment()) {
          transaction.requireBillPayment().remainingAmountDue
        } else {
          this.billAmount
        }

        // If the entered amount covers the rest of the bill, it is the last split; otherwise at
        // least one more follows. For example, two captured tenders with 30.00 due and 10.00
        // entered gives 4.
        val numberOfSplits = if (MoneyMath.isZero(MoneyMath.subtract(billAmount, result.amount))) {
          paymentTenders.size + 1L
        } else {
          paymentTenders.size + 2L
        }
        transaction.setNumSplitsTotal(numberOfSplits.toInt())
      }
      is SeparateTenderResult.EvenSplitSelected -> splitEven(numberOfSplits = result.numberOfSplits)
      is SeparateTenderResult.CancelSplitTender -> Unit
      else -> throw RuntimeException("Unknown result $result")
    }
  }

  override fun createSplitTender(splitTenderAmount: Money) {
    if (!transaction.hasSplitTenderBillPayment()) {
      transaction.startSplitTenderBillPayment()
    }
    // A non-smart-card tender in edit is cleared so the split amount lands on a fresh smart card
    // tender.
    if (tenderInEdit.isEditingTender && !tenderInEdit.isSmartCardTender) {
      tenderInEdit.clearBaseTender()
    }

    if (!tenderInEdit.isEditingTender) {
      tenderInEdit.editTender(tenderFactory.createSmartCard())
    }
    tenderInEdit.requireSmartCardTender()
        .setAmount(splitTenderAmount)
  }

  private val completedTenders: List<BaseTender>
    get() = if (transaction.hasBillPayment()) {
      transaction.requireBillPayment()
          .capturedTenders
    } else {
      emptyList()
    }

  private val billAmount: Money
    get() = transaction.amountDue

  private fun splitEven(numberOfSplits: Long): Money {
    val billAmount = if (transaction.hasSplitTenderBillPayment()) {
      transaction.requireBillPayment()
          .remainingAmountDue
    } else {
      transaction.amountDue
    }
    // Integer division truncates, so 1000 cents over 3 splits gives 333 each and the leftover
    // stays due.
    val eachSplitCents = billAmount.amount / numberOfSplits
    val eachSplitAmount = MoneyBuilder.of(eachSplitCents, billAmount.currency_code)
    createSplitTender(splitTenderAmount = eachSplitAmount)

    // The total counts tenders already captured plus the new even splits; for example, one
    // captured tender and 3 splits gives 4.
    transaction.setNumSplitsTotal((completedTenders.size + numberOfSplits).toInt())
    return eachSplitAmount
  }

  private fun removeTenders(canceledTenders: List<BaseTender>) {
    for (tender in canceledTenders) {
      transaction.requireBillPayment().dropCapturedTender(tender)
    }
  }
}
