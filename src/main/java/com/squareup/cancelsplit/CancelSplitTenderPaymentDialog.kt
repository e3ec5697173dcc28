/*
 * Describes the split-tender cancel dialog as a legacy workflow screen: its key, the string
 * resources and tender shown, and the two events the buttons can send back to the workflow.
 */
package com.squareup.cancelsplit

import com.squareup.payment.tender.BaseTender
import com.squareup.sdk.reader.api.R
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Dialog asking the user if they want to cancel payment the current tender or keep it.
 */
object CancelSplitTenderPaymentDialog {
  /**
   * The key is built from this object and shared by every screen of this dialog.
   */
  @JvmField val KEY: Screen.Key<ScreenData, Event> = Screen.Key(this)

  class ScreenData(
    val positiveButton: Int,
    val negativeButton: Int,
    val title: Int,
    val message: Int,
    val tender: BaseTender
  ) {
    companion object {
      @JvmStatic
      fun defaultScreenDataWithTender(tender: BaseTender): ScreenData {
        return ScreenData(
            R.string.split_tender_cancel_payment_cancel,
            R.string.split_tender_cancel_payment_keep,
            R.string.split_tender_cancel_payment_title,
            R.string.split_tender_cancel_payment_message,
            tender)
      }
    }
  }

  sealed class Event {
    object DismissCancelSplitTenderPayment : Event()
    /**
     * Carries the tender from the screen data so the workflow knows which payment to cancel.
     */
    class ConfirmCancelSplitTenderPayment(val tender: BaseTender) : Event()
  }
}
