package com.squareup.ui.settings.signatureAndReceipt

/** Whether the receipt screen is skipped when a payment is checked out fast. */
interface SkipReceiptScreenSettings {
  fun skipReceiptScreenForFastCheckout(): Boolean
}
