/*
 * Data class bundling the amount, split-tender flag and cart for installments.
 */
package com.squareup.checkoutflow.installments

import com.squareup.protos.client.bills.Cart
import com.squareup.protos.common.Money

data class InstallmentsInput(
  val money: Money,
  val isSplitTender: Boolean,
  val cart: Cart
)
