/*
 * Refreshes the help banner's subtitle on every screen with the bill amount and the amount left
 * after the entered amount. It reads only the screen data and never sends events.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.tenderpayment.separatetender.SeparateTenderAdapter.HelpBannerRowViewHolder
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class HelpBannerAttachConsumer(private val holder: HelpBannerRowViewHolder) :
  Consumer<Screen<SeparateTenderData, SeparateTenderEvent>> {
  override fun accept(screen: Screen<SeparateTenderData, SeparateTenderEvent>) {
      holder.updateAmountSubtitle(
          screen.data.billAmount,
          screen.data.amountRemainingAfterAmountEntered
      )
  }
}
