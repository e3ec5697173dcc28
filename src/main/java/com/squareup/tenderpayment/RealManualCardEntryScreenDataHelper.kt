/*
 * Assembles manual card entry screen data: an action bar title with the amount to pay, the
 * card-not-present fees link data, and a fixed false flag.
 */
package com.squareup.tenderpayment

import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData
import com.squareup.cnp.CnpFeesMessageHelper
import com.squareup.payment.Transaction
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res

import javax.inject.Inject

class RealManualCardEntryScreenDataHelper @Inject constructor(
  private val cnpFeesMessageHelper: CnpFeesMessageHelper,
  private val res: Res,
  private val formatter: Formatter<Money>,
  private val transaction: Transaction
) : ManualCardEntryScreenDataHelper {

  override fun getScreenData(): ManualCardEntryScreenData {
    val linkSpanData = cnpFeesMessageHelper.manuallyEnteredCreditCardMessageData()
    val actionBarText = res.phrase(R.string.pay_card_title)
        .put("amount", formattedTotal)
        .format()
        .toString()
    return ManualCardEntryScreenData(
        actionBarText,
        linkSpanData,
        false
    )
  }

  /**
   * Recomputed on each read: when a split-tender payment already holds at least one tender, the
   * title shows the remaining tender amount due; otherwise it shows the whole grand total.
   */
  private val formattedTotal get() = if (transaction.hasSplitTenderBillPaymentWithAtLeastOneTender()) {
    formatter.format(transaction.tenderAmountDue)
  } else {
    formatter.format(transaction.getGrandTotal())
  }
}
