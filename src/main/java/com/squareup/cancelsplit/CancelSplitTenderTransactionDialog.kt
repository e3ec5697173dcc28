package com.squareup.cancelsplit

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * Dialog asking whether to cancel the whole split-tender transaction, dropping the tenders already
 * taken, or to keep paying it.
 */
object CancelSplitTenderTransactionDialog {
  @JvmField val KEY: Screen.Key<ScreenData, Event> = Screen.Key(this)

  /**
   * Button, title and message are string resource ids; [formattedAmount], when given, is the
   * amount still due, filled into the message's {amount}.
   */
  class ScreenData(
    val positiveButton: Int,
    val negativeButton: Int,
    val title: Int,
    val message: Int,
    val formattedAmount: String?
  )

  enum class Event {
    CONFIRM_CANCEL_SPLIT_TENDER_TRANSACTION,
    DISMISS_CANCEL_SPLIT_TENDER_TRANSACTION
  }

  @JvmStatic fun forJava(
    screenData: ScreenData,
    workflow: WorkflowInput<Event>
  ): Screen<ScreenData, Event> = CancelSplitTenderTransactionDialogScreen(screenData, workflow)
}
