/*
 * Builds the cancel dialog for an e-money payment from the first screen its stream emits. That
 * screen's data holds the discard and keep callbacks, which the two buttons call.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.squareup.sdk.reader.api.R
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Asks whether to cancel the e-money payment under way: cancelling discards it, keeping goes back
 * to the payment. The dialog can only be left through its buttons.
 */
internal class EmoneyPaymentProcessingCancelDialogFactory(
  private val screens: Observable<Screen<EmoneyPaymentProcessingCancelScreen, Unit>>
) : DialogFactory {

  /**
   * Injectable with no dependencies; the caller passes the screen stream to create() instead of
   * having it injected.
   */
  class Factory @Inject constructor() {
    internal fun create(
      screens: Observable<Screen<EmoneyPaymentProcessingCancelScreen, Unit>>
    ): EmoneyPaymentProcessingCancelDialogFactory = EmoneyPaymentProcessingCancelDialogFactory(screens)
  }

  /**
   * take(1) followed by singleOrError() reduces the stream to its first screen. Later screens are
   * ignored by this dialog, and a stream that completes with no screen makes the Single fail
   * instead of showing a dialog.
   */
  override fun create(context: Context): Single<out Dialog> =
    screens.take(1)
        .singleOrError()
        .map<Dialog> { screen ->
          val data = screen.data
          ThemedAlertDialog.Builder(context)
              .setTitle(R.string.split_tender_cancel_payment_title)
              .setPositiveButton(
                  R.string.split_tender_cancel_payment_cancel,
                  DialogInterface.OnClickListener { _, _ -> data.onDiscard(Unit) }
              )
              .setNegativeButton(
                  R.string.split_tender_cancel_payment_keep,
                  DialogInterface.OnClickListener { _, _ -> data.onKeep(Unit) }
              )
              .setCancelable(false)
              .create()
        }
}
