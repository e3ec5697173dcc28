package com.squareup.tenderpayment

import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R

import shadow.com.squareup.workflow.legacy.Screen

object ConfirmCollectCashDialog {
  class ScreenData internal constructor(
    /**
     * The cash amount to charge.
     */
    val tenderedAmount: Money
  ) {
    /** Text for positive button.  Defaults to R.string.dialog_okay  */
    val positiveButton: Int

    /** Text for negative button.  Defaults to R.string.dialog_cancel  */
    val negativeButton: Int
    /**
     * Title and message string resources are fixed, like the buttons.
     */
    val title: Int
    val message: Int

    /**
     * Button, title and message resources are fixed here and cannot be set by callers.
     */
    init {
      positiveButton = R.string.dialog_okay
      negativeButton = R.string.dialog_cancel
      title = R.string.confirm_collect_cash_title
      message = R.string.confirm_collect_cash_message
    }
  }

  /**
   * Events the dialog sends back: collect the cash amount or dismiss without processing.
   */
  sealed class Event {
    /**
     * User accepts a cash charge.
     *
     * @param tenderedAmount The amount to charge
     */
    class ConfirmCollectCash(val tenderedAmount: Money) : Event()

    /**
     * User dismisses this dialog and does not process anything.
     */
    object DismissCollectCash : Event()
  }

  /**
   * Screen key shared by ConfirmCollectCashDialogScreen and the factory below.
   */
  @JvmField val KEY = Screen.Key<ScreenData, Event>(ConfirmCollectCashDialog)
}
