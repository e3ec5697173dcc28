/*
 * Refreshes an edit-tender row from each split-tender screen: the holder gets that screen's
 * workflow input, view setup runs once, and then the maximum amount, the prefilled amount and the
 * continue button state are updated.
 */
package com.squareup.tenderpayment

import com.squareup.money.MoneyMath
import com.squareup.tenderpayment.SplitTenderAdapter.EditTenderRowViewHolder
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class EditTenderRowOnAttachConsumer(
  private val holder: EditTenderRowViewHolder
) : Consumer<Screen<ScreenData, Event>> {
  override fun accept(screen: Screen<ScreenData, Event>) {
    holder.workflow = screen.workflow
    // The initialized flag stops setupViews from running again when later screens arrive for the
    // same holder, while the lines below still run on every screen.
    if (!holder.initialized) {
      holder.initialized = true
      holder.setupViews()
    }
    holder.run {
      updateMaxAmount(screen.data.billAmountRemaining)
      // Only prefill the amount when the field is still empty.
      if (amountEditText.text.isNullOrBlank() && MoneyMath.isPositive(screen.data.amountEntered)) {
        updateAmount(screen.data.amountEntered)
      }
      continueButton.isEnabled = screen.data.isDoneEnabled
    }
  }
}
