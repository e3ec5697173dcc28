/*
 * Describes which step of the buyer flow to run and the data that step needs. Callers can branch
 * over the sealed subtypes exhaustively. The objects carry no data, and the data classes compare
 * by value.
 */
package com.squareup.ui.buyer

import com.squareup.CountryCode
import com.squareup.cardreader.CardReaderId
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.payment.BillPayment
import com.squareup.payment.PaymentReceipt
import com.squareup.protos.common.Money
import com.squareup.separatedprintouts.api.SeparatedPrintoutsInput

/**
 * Input for the buyer scope. Each subtype selects the part of the buyer flow to run.
 */
sealed class BuyerScopeInput {
  object RunningStoreAndForwardQuickEnable : BuyerScopeInput()
  object RunningCardProcessing : BuyerScopeInput()
  object RunningTip : BuyerScopeInput()
  data class RunningSeparatedPrintouts(val args: SeparatedPrintoutsInput) : BuyerScopeInput()
  data class RunningEmoneyPaymentProcessing(
    val billPayment: BillPayment,
    val money: Money,
    val brand: EmoneyBrand
  ) : BuyerScopeInput()

  /**
   * Carries everything the receipt step reads. The display name, the most recent card reader and
   * the completion timeout may be null.
   */
  data class RunningReceipt(
    val uniqueKey: String,
    val receipt: PaymentReceipt,
    val countryCode: CountryCode,
    val showLanguageSelection: Boolean,
    val displayName: String?,
    val mostRecentActiveCardReaderId: CardReaderId?,
    val supportsSms: Boolean,
    val autoReceiptCompleteTimeout: Long?,
    val showSmsMarketing: Boolean,
    val businessName: String
  ) : BuyerScopeInput()
}
