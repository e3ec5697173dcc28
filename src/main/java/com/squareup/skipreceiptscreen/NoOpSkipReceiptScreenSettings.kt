package com.squareup.skipreceiptscreen

import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings

/** Where the receipt screen can't be skipped: it never is. */
object NoOpSkipReceiptScreenSettings : SkipReceiptScreenSettings {
  override fun skipReceiptScreenForFastCheckout(): Boolean = false
}
