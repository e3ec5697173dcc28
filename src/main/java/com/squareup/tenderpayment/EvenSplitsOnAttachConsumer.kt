/*
 * Keeps an even-splits row in step with each split-tender screen: the holder takes the latest
 * workflow input, its buttons are set up once, and they are then updated from maxSplits.
 */
package com.squareup.tenderpayment

import com.squareup.tenderpayment.SplitTenderAdapter.EvenSplitsTenderRowViewHolder
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class EvenSplitsOnAttachConsumer(
  private val holder: EvenSplitsTenderRowViewHolder
) : Consumer<Screen<ScreenData, Event>> {

  override fun accept(screen: Screen<ScreenData, Event>) {
    holder.workflow = screen.workflow
    if (!holder.initialized) {
      holder.initialized = true
      holder.setupButtons()
    }
    holder.updateButtons(screen.data.maxSplits)
  }
}
