/*
 * Turns a payment receipt and the chosen header states into the title and subtitle text for the
 * receipt screen. Each method reads amounts from the PaymentReceipt and picks a string resource by
 * matching on the state enum. It fills that resource's placeholders with amounts from the supplied
 * money formatter and wraps the result in a TextString. Res and the formatter come in with each
 * call, so the helper keeps no state between calls.
 */
package com.squareup.checkoutflow.receipt

import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.CARD_WITH_BALANCE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.CASH
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.CASH_PAYMENT_DUE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.PAYMENT_DUE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.SUBTITLE_DEFAULT
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.TitleState
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.TitleState.CASH_NO_CHANGE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.TitleState.CASH_WITH_CHANGE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.TitleState.TITLE_DEFAULT
import com.squareup.payment.PaymentReceipt
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.util.ViewString.TextString
import javax.inject.Inject

/**
 * Holds no fields, so one injected instance can serve any number of receipts.
 */
class ReceiptTextHelper @Inject constructor() {
  /** Returns the string to display for the receipt title given the [receipt] and [titleState]. */
  fun resolveTitle(
    res: Res,
    moneyFormatter: Formatter<Money>,
    receipt: PaymentReceipt,
    titleState: TitleState
  ): TextString {
    // Both values are read before the state is matched, so they are computed for every title state
    // even though each is used by only one branch.
    val returnsChange = receipt.asReturnsChange()
    val total = receipt.payment.total
    // The when has no else branch, so a new TitleState value will not compile until it is handled
    // here.
    return when (titleState) {
      TITLE_DEFAULT -> TextString(moneyFormatter.format(total))
      CASH_NO_CHANGE -> TextString(res.getString(R.string.buyer_send_receipt_title_no_change))
      CASH_WITH_CHANGE -> TextString(
          res.phrase(R.string.buyer_send_receipt_title_cash_change_only)
              .put("amount", moneyFormatter.format(returnsChange.change))
              .format()
      )
    }
  }

  /**
   * Returns the string to display for the subtitle given the [receipt] and [subtitleState],
   * or null when there is nothing to show.
   */
  fun resolveSubtitle(
    res: Res,
    moneyFormatter: Formatter<Money>,
    receipt: PaymentReceipt,
    subtitleState: SubtitleState
  ): TextString? {
    // These three values are computed for every subtitle state, including SUBTITLE_DEFAULT, which
    // uses none of them.
    val remaining = receipt.remainingAmountDue
    val remainingBalanceString = receipt.getRemainingBalanceText(res)
    val returnsChange = receipt.asReturnsChange()
    return when (subtitleState) {
      // Yields null when there is no tip or its amount is not positive. A tip amount of 0 shows no
      // subtitle, while a positive tip shows both the tender amount and the tip.
      SUBTITLE_DEFAULT -> receipt.payment.tip?.takeIf { it.amount > 0 }?.let { tip ->
        TextString(
            res.phrase(R.string.buyer_payment_note_tip)
                .put("amount", moneyFormatter.format(receipt.payment.tenderAmount))
                .put("tip", moneyFormatter.format(tip))
                .format()
        )
      }
      // The tendered amount fills the "total" placeholder.
      CASH -> TextString(
          res.phrase(R.string.buyer_send_receipt_title_no_change_sub)
              .put("total", moneyFormatter.format(returnsChange.tendered))
              .format()
      )
      CASH_PAYMENT_DUE -> TextString(
          res.phrase(R.string.buyer_send_receipt_title_no_change_sub_with_remaining_balance)
              .put("amount", moneyFormatter.format(remaining))
              .put("total", moneyFormatter.format(returnsChange.tendered))
              .format()
      )
      PAYMENT_DUE -> TextString(
          res.phrase(R.string.buyer_remaining_payment_due)
              .put("amount", moneyFormatter.format(remaining))
              .format()
      )
      // Shows the receipt's remaining balance text unchanged, with no amount formatting.
      CARD_WITH_BALANCE -> TextString(remainingBalanceString)
    }
  }
}
