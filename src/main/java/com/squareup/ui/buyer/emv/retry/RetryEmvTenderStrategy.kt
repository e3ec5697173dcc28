package com.squareup.ui.buyer.emv.retry

import com.squareup.ui.buyer.BuyerScopeRunner
import com.squareup.ui.buyer.emv.EmvScope
import com.squareup.ui.buyer.retry.RetryTenderPresenter

/**
 * What the retry screen's buttons do for a chip or contactless payment: the server is asked again
 * for the tender already on the bill, and the card stays in the reader. A chip tender can't be
 * stored offline (the presenter reads that from the bill's tender), so offline mode never retries
 * it; entering it ends the chip payment. Written from its component (no source).
 */
class RetryEmvTenderStrategy(
  private val emvRunner: EmvScope.Runner,
  private val buyerScopeRunner: BuyerScopeRunner
) : RetryTenderPresenter.RetryTenderStrategy {
  override fun retryPayment() {
    emvRunner.reauthorize()
  }

  override fun confirmCancelPayment() {
    buyerScopeRunner.confirmCancelPayment(false)
  }

  override fun maybeAutomaticallyRetryInOfflineMode() {
  }

  override fun onEnterOfflineMode() {
    emvRunner.cancelPayment()
  }

  override fun checkBillPaymentForOfflineModeButton(): Boolean {
    return true
  }
}
