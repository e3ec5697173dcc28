/*
 * Pushes each screen into the custom-amount row. It stores the workflow, sets up listeners on the
 * first emission, shows the remaining amount as the hint, prefills the entered amount and enables
 * or disables the continue button.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.money.MoneyMath
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.tenderpayment.separatetender.SeparateTenderAdapter.EditTenderRowViewHolder
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class EditTenderRowAttachConsumer(private val holder: EditTenderRowViewHolder) :
  Consumer<Screen<SeparateTenderData, SeparateTenderEvent>> {
  override fun accept(screen: Screen<SeparateTenderData, SeparateTenderEvent>) {
      holder.workflow = screen.workflow
      // The flag limits setupViews to the first emission, so text and click listeners are never
      // stacked.
      if (!holder.initialized) {
          holder.initialized = true
          holder.setupViews()
      }
      holder.updateMaxAmount(screen.data.billAmountRemaining)

      // Only prefill the entered amount while the field is still empty.
      val text: CharSequence? = holder.amountEditText.text
      // A zero or negative entered amount never prefills, and text the user has already typed is
      // never overwritten.
      if (text.isNullOrBlank() && MoneyMath.isPositive(screen.data.amountEntered)) {
          holder.updateAmount(screen.data.amountEntered)
      }

      holder.continueButton.isEnabled = screen.data.isDoneEnabled
  }
}
