/*
 * Holds at most one pending HUD toast, as a title and an optional message, from a preparing call
 * until toastIfAvailable. prepare and prepareRemainingBalanceToast each overwrite both fields, and
 * toastIfAvailable shows the toast with a check-circle glyph and then clears it, so each
 * preparation is shown at most once.
 */
package com.squareup.ui.settings.signatureAndReceipt

import com.squareup.glyph.GlyphTypeface.Glyph
import com.squareup.payment.BillPayment
import com.squareup.payment.tender.BaseTender.ReturnsChange
import com.squareup.protos.common.Money
import com.squareup.register.widgets.HudToaster
import com.squareup.sdk.reader.api.R
import com.squareup.tenderpayment.ChangeHudToaster
import com.squareup.text.Formatter
import com.squareup.util.Res
import javax.inject.Inject

/**
 * Toasts the change of a cash tender (or the bill's remaining balance) once the buyer flow is
 * left: "{amount} Change" over "out of {total}", or "No Change" for an exact amount.
 */
class DefaultChangeHudToaster @Inject constructor(
  private val hudToaster: HudToaster,
  private val moneyFormatter: Formatter<Money>,
  private val res: Res
) : ChangeHudToaster {
  private var title: CharSequence? = null
  private var message: CharSequence? = null

  override fun prepare(billPayment: BillPayment) {
    // If the most recent tender does not return change, any pending toast is dropped, so a toast
    // left over from an earlier payment is not shown.
    val returnsChange = billPayment.requireLastAddedTender() as? ReturnsChange ?: return clear()
    val change = returnsChange.change
    // Any nonzero amount gets the amount title and exactly 0 gets the no-change title; the
    // out-of-total message is set in both cases.
    title = if (change.amount != 0L) {
      res.phrase(R.string.change_hud_amount_change)
          .put("amount", moneyFormatter.format(change))
          .format()
    } else {
      res.getString(R.string.change_hud_no_change)
    }
    message = res.phrase(R.string.change_hud_out_of_total)
        .put("total", moneyFormatter.format(returnsChange.tendered))
        .format()
  }

  override fun prepareRemainingBalanceToast(remainingBalanceText: String) {
    title = remainingBalanceText
    message = null
  }

  override fun toastIfAvailable() {
    // A null title means nothing was prepared, or it was already shown or cleared, so nothing is
    // toasted.
    val toastTitle = title ?: return
    hudToaster.toastLongHud(Glyph.CIRCLE_CHECK, toastTitle, message)
    clear()
  }

  override fun clear() {
    title = null
    message = null
  }
}
