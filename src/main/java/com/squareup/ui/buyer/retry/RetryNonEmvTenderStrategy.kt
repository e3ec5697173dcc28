/*
 * Drives retry for non-EMV tenders: manual retry and entering offline mode both send the buyer to
 * the auth spinner screen. Automatic offline retry is skipped for invoice payments, gift card
 * items, or a last tender that isn't offline compatible.
 */
package com.squareup.ui.buyer.retry

import com.squareup.payment.BillPayment
import com.squareup.payment.Transaction
import com.squareup.ui.buyer.BuyerScopeRunner
import javax.inject.Inject

class RetryNonEmvTenderStrategy @Inject constructor(
  private val buyerScopeRunner: BuyerScopeRunner,
  private val transaction: Transaction
) : RetryTenderPresenter.RetryTenderStrategy {
  /**
   * Read once at construction; null when the transaction isn't a bill payment.
   */
  private val billPayment: BillPayment? = transaction.asBillPayment()

  private val isOfflineCompatible: Boolean
    get() = if (billPayment === null || !billPayment.hasLastAddedTender()) {
      true
    } else {
      val tender = billPayment.requireLastAddedTender()
      tender.offlineCompatible()
    }

  override fun retryPayment() {
    buyerScopeRunner.gotoAuthSpinnerScreen()
  }

  override fun confirmCancelPayment() {
    buyerScopeRunner.confirmCancelPayment(false)
  }

  override fun maybeAutomaticallyRetryInOfflineMode() {
    if (transaction.isTakingPaymentFromInvoice || !isOfflineCompatible
      || transaction.hasGiftCardItem()) {
      return
    }

    buyerScopeRunner.gotoAuthSpinnerScreen()
  }

  override fun onEnterOfflineMode() {
    retryPayment()
  }

  override fun checkBillPaymentForOfflineModeButton(): Boolean {
    // Always true.
    return true
  }
}
