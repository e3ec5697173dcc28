/*
 * Builds the alert that offers the accessible keypad from the first screen the stream emits. Its
 * positive button sends EnableAccessibleKeypad and its negative button sends HideDialog to that
 * screen's onEvent. The nested Factory lets injection wrap any screen stream in one of these.
 */
package com.squareup.securetouch

import android.app.Dialog
import android.content.Context
import com.squareup.sdk.reader.api.R
import com.squareup.securetouch.EnableAccessibleKeypadDialogScreen.EnableAccessibleKeypadDialogEvent.EnableAccessibleKeypad
import com.squareup.securetouch.EnableAccessibleKeypadDialogScreen.EnableAccessibleKeypadDialogEvent.HideDialog
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Asks the buyer whether to switch to the accessible PIN pad; the answer goes to the screen's
 * [EnableAccessibleKeypadDialogScreen.onEvent].
 */
class EnableAccessibleKeypadDialogFactory(
  private val screens: Observable<out Screen<*, *>>
) : DialogFactory {

  /**
   * firstOrError takes only the first emission, so later screens don't change this dialog. A
   * stream that completes empty fails the Single with NoSuchElementException. The cast fails it
   * with ClassCastException if the screen's data is of another type.
   */
  override fun create(context: Context): Single<Dialog> =
    screens.firstOrError()
        .map { screen ->
          val data = screen.data as EnableAccessibleKeypadDialogScreen
          // The dialog is made not cancelable, so back presses and outside taps don't close it. It
          // ends through one of its buttons or by code dismissing it.
          ThemedAlertDialog.Builder(context)
              .setTitle(R.string.enable_accessible_keypad_title)
              .setMessage(R.string.enable_accessible_keypad_message)
              .setPositiveButton(R.string.enable_accessible_keypad_button) { _, _ ->
                data.onEvent(EnableAccessibleKeypad)
              }
              .setNegativeButton(R.string.dialog_cancel) { _, _ -> data.onEvent(HideDialog) }
              .setCancelable(false)
              .create()
        }

  class Factory @Inject constructor() {
    fun create(screens: Observable<out Screen<*, *>>): EnableAccessibleKeypadDialogFactory =
      EnableAccessibleKeypadDialogFactory(screens)
  }
}
