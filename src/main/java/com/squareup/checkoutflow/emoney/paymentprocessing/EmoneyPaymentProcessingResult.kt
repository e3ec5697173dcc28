package com.squareup.checkoutflow.emoney.paymentprocessing

/** How an e-money payment ended. */
sealed class EmoneyPaymentProcessingResult {
  object EmoneySuccess : EmoneyPaymentProcessingResult()
  object EmoneyAbort : EmoneyPaymentProcessingResult()
}
