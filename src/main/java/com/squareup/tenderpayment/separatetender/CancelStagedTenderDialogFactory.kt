/*
 * Builds the confirmation dialog for cancelling a staged split-tender payment. It waits for the
 * first screen from the given stream and sends the user's choice to that screen's workflow. The
 * positive button sends ConfirmedCancelTender and the negative button sends CanceledCancelTender.
 */
package com.squareup.tenderpayment.separatetender

import android.app.Dialog
import android.content.Context
import com.squareup.sdk.reader.api.R
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

class CancelStagedTenderDialogFactory(private val screens: Observable<Screen<Unit,
    SeparateTenderEvent>>) : DialogFactory {
  override fun create(context: Context): Single<Dialog> {

    // If the stream completes without emitting, singleOrError fails the Single; the dialog is not
    // cancelable, so one of the two buttons must decide.
    return screens.take(1).singleOrError().map { screen ->
      ThemedAlertDialog.Builder(context)
          .setVerticalButtonOrientation()
          .setPositiveButtonBackground(R.drawable.marin_selector_blue)
          .setPositiveButtonTextColor(R.color.marin_white)
          .setPositiveButton(R.string.split_tender_cancel_payment_cancel) { _, _ ->
            screen.workflow.sendEvent(SeparateTenderEvent.ConfirmedCancelTender)
          }.setNegativeButton(R.string.split_tender_cancel_payment_keep) { _, _ ->
            screen.workflow.sendEvent(SeparateTenderEvent.CanceledCancelTender)
          }.setMessage(R.string.split_tender_cancel_payment_message)
          .setTitle(R.string.split_tender_cancel_payment_title)
          .setCancelable(false)
          .create()
    }
  }
}
