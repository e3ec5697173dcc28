/*
 * Declares the ways to get the total amount as text, one taking an optional formatter.
 */
package com.squareup.ui.buyer

import com.squareup.protos.common.Money
import com.squareup.text.Formatter

interface FormattedTotalProvider {
  fun getFormattedTotalAmount(moneyFormatter: Formatter<Money>?): String
  val formattedTotalAmount: String
  val buyerFormattedTotalAmount: String
}
