/*
 * Holds the inputs for the receipt flow: the receipt, country and reader details, SMS and
 * marketing flags, a business name, and an optional auto-complete timeout.
 */
package com.squareup.checkoutflow.receipt

import com.squareup.CountryCode
import com.squareup.cardreader.CardReaderId
import com.squareup.payment.PaymentReceipt

data class ReceiptInput(
  val receipt: PaymentReceipt,
  val countryCode: CountryCode,
  val showLanguageSelection: Boolean,
  val displayName: String?,
  val mostRecentActiveCardReaderId: CardReaderId?,
  val supportsSms: Boolean,
  val autoReceiptCompleteTimeout: Long?,
  val showSmsMarketing: Boolean,
  val businessName: String
)
