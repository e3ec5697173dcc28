package com.squareup.receipt

import com.squareup.payment.tender.BaseTender

object PrintedReceiptSettings {
  /**
   * A tender that can be signed on paper needs a printed receipt (or auth slip) to be signed;
   * no tender means nothing to sign.
   */
  fun tenderRequiresPrintedReceipt(tender: BaseTender?): Boolean =
    tender != null && tender.supportsPaperSigAndTip()
}
