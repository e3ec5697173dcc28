/*
 * Each time a split-tender screen arrives, the completed-tender row's cancel button gets a new
 * CompletedTenderCancelListener, which receives this consumer and that screen.
 */
package com.squareup.tenderpayment

import com.squareup.tenderpayment.SplitTenderAdapter.CompletedTenderViewHolder
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import io.reactivex.functions.Consumer
import shadow.com.squareup.workflow.legacy.Screen

internal class CompletedTenderOnAttachConsumer(
  val holder: CompletedTenderViewHolder
) : Consumer<Screen<ScreenData, Event>> {

  override fun accept(screen: Screen<ScreenData, Event>) = holder.cancelButton.setOnClickListener(
      CompletedTenderCancelListener(this, screen))
}
