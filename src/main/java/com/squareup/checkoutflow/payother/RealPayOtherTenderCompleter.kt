/*
 * Completes an "other" tender for the current transaction. It may first clear a smart card tender
 * in edit. It then resolves the proto tender type to the account's configured OtherTenderType and
 * passes the note, type and amount to TenderCompleter.payOtherTender. Finally it translates the
 * returned CompleteTenderResult into the TenderPaymentResult given back to the caller.
 */
package com.squareup.checkoutflow.payother

import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.protos.client.bills.OtherTender
import com.squareup.protos.common.Money
import com.squareup.server.account.protos.OtherTenderType
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.tenderpayment.TenderCompleter
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult.DO_NOTHING
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult.SHOW_OFFLINE_MODE_TRANSACTION_LIMIT_REACHED_WARNING_DIALOG_SCREEN
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult.SHOW_POS_APPLET
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult.START_BUYER_FLOW
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult.START_BUYER_FLOW_AND_AUTHORIZE
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult.START_SPLIT_TENDER
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentResult.DoNothing
import com.squareup.tenderpayment.TenderPaymentResult.Paid
import com.squareup.tenderpayment.TenderPaymentResult.PaidNeedToAuthorize
import com.squareup.tenderpayment.TenderPaymentResult.ShowPosApplet
import com.squareup.tenderpayment.TenderPaymentResult.ShowSelectMethod
import javax.inject.Inject

class RealPayOtherTenderCompleter @Inject constructor(
  private val transaction: Transaction,
  private val tenderInEdit: TenderInEdit,
  private val tenderCompleter: TenderCompleter,
  private val accountStatusSettings: AccountStatusSettings
) : PayOtherTenderCompleter {

  override fun completeTender(
    amount: Money,
    type: OtherTender.OtherTenderType,
    note: String
  ): TenderPaymentResult {

    // Both conditions must hold. The clearing happens before payOtherTender, so that call sees no
    // smart card tender in edit.
    if (transaction.hasSplitTenderBillPayment() && tenderInEdit.isSmartCardTender()) {
      tenderInEdit.clearSmartCardTender()
    }

    // getOtherTenderType is evaluated before payOtherTender runs, so an unconfigured type throws
    // without recording anything.
    return when (tenderCompleter.payOtherTender(
        note, getOtherTenderType(accountStatusSettings, type), amount
    )) {
      // Each listed result maps to one TenderPaymentResult. Any result not listed here falls to
      // Paid.
      START_SPLIT_TENDER -> ShowSelectMethod
      START_BUYER_FLOW -> Paid
      START_BUYER_FLOW_AND_AUTHORIZE -> PaidNeedToAuthorize
      // This result is treated as impossible for this path and throws IllegalStateException.
      SHOW_OFFLINE_MODE_TRANSACTION_LIMIT_REACHED_WARNING_DIALOG_SCREEN ->
        error("Cash/Other tenders should not be authorized.")
      DO_NOTHING -> DoNothing
      SHOW_POS_APPLET -> ShowPosApplet
      else -> Paid
    }
  }

  /**
   * Returns the first configured option whose tender_type equals the enum's value. For example,
   * with value 3 and options typed 1, 3, 3, the first 3 wins. If nothing matches, it throws
   * IllegalStateException.
   */
  private fun getOtherTenderType(
    accountSettings: AccountStatusSettings,
    otherTender: OtherTender.OtherTenderType
  ): OtherTenderType {
    return accountSettings
        .paymentSettings
        .otherTenderOptions
        .firstOrNull { it.tender_type == otherTender.value }
        ?: error("Cannot return OtherTenderType for $otherTender")
  }
}
