package com.squareup.checkoutflow.selecttender

import com.squareup.protos.common.Money

/** What the select-tender screen is started with: the amount due and whether the bill may be split. */
data class SelectTenderInput(
  val amountDue: Money,
  val splitTenderEnabled: Boolean
)
