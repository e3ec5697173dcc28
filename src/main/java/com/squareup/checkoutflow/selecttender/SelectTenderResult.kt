package com.squareup.checkoutflow.selecttender

/** How the seller leaves the select-tender screen. */
sealed class SelectTenderResult {
  object BackSelected : SelectTenderResult()

  object SplitTenderSelected : SelectTenderResult()
}
