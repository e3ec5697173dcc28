package com.squareup.tenderpayment

import android.view.View
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Asks [screen]'s workflow to cancel the tender of the consumer's row; a row not bound to a
 * tender yet has nothing to cancel.
 */
internal class CompletedTenderCancelListener(
  private val consumer: CompletedTenderOnAttachConsumer,
  private val screen: Screen<ScreenData, Event>
) : View.OnClickListener {
  override fun onClick(v: View) {
    consumer.holder.tender?.let { screen.workflow.sendEvent(Event.CancelTender(it)) }
  }
}
