/*
 * Wires a completed-tender row's cancel button to the workflow each time a screen arrives, so a
 * click asks that workflow to cancel the row's tender.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.tenderpayment.separatetender.SeparateTenderAdapter.CompletedTenderViewHolder
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class CompletedTenderAttachConsumer(private val holder: CompletedTenderViewHolder) :
  Consumer<Screen<SeparateTenderData, SeparateTenderEvent>> {
  override fun accept(screen: Screen<SeparateTenderData, SeparateTenderEvent>) {
      // The listener is replaced on each emission, so it always uses the latest workflow. The
      // tender is read when the button is clicked, and a null tender sends nothing.
      holder.cancelButton.setOnClickListener {
          holder.tender?.let { tender ->
              screen.workflow.sendEvent(SeparateTenderEvent.TenderToCancelSelected(tender))
          }
      }
  }
}
