/*
 * Updates a help-banner row's subtitle from each split-tender screen, using the bill amount and
 * the amount remaining after the entered amount; no other screen data is read.
 */
package com.squareup.tenderpayment

import com.squareup.tenderpayment.SplitTenderAdapter.HelpBannerRowViewHolder
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class HelpBannerOnAttachConsumer(
  private val holder: HelpBannerRowViewHolder
) : Consumer<Screen<ScreenData, Event>> {

  override fun accept(screen: Screen<ScreenData, Event>) {
    holder.updateAmountSubtitle(
        screen.data.billAmount,
        screen.data.amountRemainingAfterAmountEntered
    )
  }
}
