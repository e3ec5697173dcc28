/*
 * Builds the cancel-split-tender alert dialog from the screen data. It takes the first screen
 * emitted and turns its strings into buttons, a title and a message. Each button sends its event
 * back through that screen's workflow. The dialog cannot be cancelled, so it can only close
 * through one of the two buttons.
 */
package com.squareup.cancelsplit

import android.app.Dialog
import android.content.Context
import io.reactivex.Single
import com.squareup.cancelsplit.CancelSplitTenderPaymentDialog.Event
import com.squareup.cancelsplit.CancelSplitTenderPaymentDialog.Event.ConfirmCancelSplitTenderPayment
import com.squareup.cancelsplit.CancelSplitTenderPaymentDialog.Event.DismissCancelSplitTenderPayment
import com.squareup.cancelsplit.CancelSplitTenderPaymentDialog.ScreenData
import com.squareup.sdk.reader.api.R
import com.squareup.widgets.dialog.ThemedAlertDialog
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen
import io.reactivex.Observable

class CancelSplitTenderPaymentDialogFactory(
  private val screens: Observable<out Screen<ScreenData, Event>>
) : DialogFactory {

  override fun create(context: Context): Single<out Dialog> {
    // Only the first screen is used; later emissions don't change a dialog that already exists,
    // and a stream that ends empty makes the Single fail.
    return screens
        .firstOrError()
        .map { screen ->
          val data = screen.data
          ThemedAlertDialog.Builder(context)
              .setVerticalButtonOrientation()
              .setPositiveButtonBackground(R.drawable.marin_selector_blue)
              .setPositiveButtonTextColor(R.color.marin_white)
              .setPositiveButton(data.positiveButton) { _, _ ->
                screen.workflow.sendEvent(ConfirmCancelSplitTenderPayment(data.tender))
              }
              .setNegativeButton(data.negativeButton) { _, _ ->
                screen.workflow.sendEvent(DismissCancelSplitTenderPayment)
              }
              .setMessage(data.message)
              .setTitle(data.title)
              .setCancelable(false)
              .create()
        }
  }
}
