/*
 * Applies each screen to the even-splits row. It refreshes the workflow the buttons send to,
 * installs click listeners on the first emission only, and shows buttons up to maxSplits.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.tenderpayment.separatetender.SeparateTenderAdapter.EvenSplitsTenderRowViewHolder
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class EvenSplitsTenderRowAttachConsumer(private val holder: EvenSplitsTenderRowViewHolder) :
  Consumer<Screen<SeparateTenderData, SeparateTenderEvent>> {
  override fun accept(screen: Screen<SeparateTenderData, SeparateTenderEvent>) {
      holder.workflow = screen.workflow
      // Later emissions skip setupButtons, so listeners are not recreated.
      if (!holder.initialized) {
          holder.initialized = true
          holder.setupButtons()
      }
      holder.updateButtons(screen.data.maxSplits)
  }
}
