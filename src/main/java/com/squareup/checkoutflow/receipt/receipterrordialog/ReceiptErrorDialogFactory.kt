/*
 * Builds a non-cancelable alert telling the buyer that the receipt email or SMS input was invalid.
 * The dialog is built from the first screen the stream emits. The nested Factory supplies
 * buyer-locale resources for the message, and tapping OK runs the screen's callback.
 */
package com.squareup.checkoutflow.receipt.receipterrordialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.InputState.EmailInput
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.InputState.SmsInput
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import com.squareup.widgets.dialog.ThemedAlertDialog.Builder
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

class ReceiptErrorDialogFactory(
  private val screens: Observable<Screen<ReceiptErrorDialogScreen, Unit>>,
  private val res: Res
) : DialogFactory {

  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride
  ) {
    fun create(screens: Observable<Screen<ReceiptErrorDialogScreen, Unit>>): ReceiptErrorDialogFactory {
      // The message text comes from buyerRes, so it follows the buyer's language rather than the
      // context used for the title.
      return ReceiptErrorDialogFactory(screens, buyerLocaleOverride.buyerRes)
    }
  }

  override fun create(context: Context): Single<out Dialog> {
    // Later emissions are ignored. A stream that completes empty makes the Single fail rather than
    // wait.
    return screens.take(1)
        .singleOrError()
        .map<AlertDialog> { screen ->
          val data = screen.data
          val previousInputState = data.previousInputState

          // This is an expression with no else branch, so EmailInput and SmsInput must cover every
          // InputState.
          val invalidInputMessage = when (previousInputState) {
            is EmailInput -> R.string.buyer_receipt_invalid_email
            is SmsInput -> R.string.buyer_receipt_invalid_sms
          }

          // The dialog cannot be cancelled, so the OK button and its onOkayClicked call are the
          // only way out.
          Builder(context)
              .setTitle(R.string.buyer_receipt_invalid_input)
              .setMessage(res.getString(invalidInputMessage))
              .setPositiveButton(
                  android.R.string.ok,
                  DialogInterface.OnClickListener { _, _ -> data.onOkayClicked(Unit) }
              )
              .setCancelable(false)
              .create()
        }
  }
}
