/*
 * Builds the app-update alert for the debit-card link flow from the first screen emitted, and
 * sends each button press or cancel back to that screen's event handler. If an activity can open
 * the store URI, the dialog offers update and cancel buttons; otherwise it shows only an OK button
 * that reports Dismissed.
 */
package com.squareup.debitcard

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.squareup.debitcard.LinkDebitCardAppUpdateDialogScreen.Event.Dismissed
import com.squareup.debitcard.LinkDebitCardAppUpdateDialogScreen.Event.GoToPlayStore
import com.squareup.sdk.reader.api.R
import com.squareup.util.Intents
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen

class LinkDebitCardAppUpdateDialogFactory(private val screens: Observable<Screen<LinkDebitCardAppUpdateDialogScreen, Unit>>) : DialogFactory {
  override fun create(context: Context): Single<out Dialog> {
    // firstOrError fails the Single with NoSuchElementException if screens completes without
    // emitting; any later screens are ignored.
    return screens.firstOrError()
        .map { screen ->
          val dialogScreen = screen.unwrapV2Screen

          val intent =
              Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(context.getString(R.string.play_store_intent_uri))
              }

          ThemedAlertDialog.Builder(context).run {
            setTitle(R.string.instant_deposits_app_update_title)
            setMessage(R.string.instant_deposits_app_update_message)

            // The update button is offered only when something can resolve the intent, so
            // startActivity is not called with nothing to handle it.
            if (Intents.isIntentAvailable(intent, context)) {
              setPositiveButton(R.string.instant_deposits_app_update_update) {
                _, _ ->
                context.startActivity(intent)
                // GoToPlayStore is reported only after startActivity returns, so an exception
                // there skips the event.
                dialogScreen.onEvent(GoToPlayStore)
              }
              // Cancel reports Dismissed, the same event as back or outside-touch cancellation.
              setNegativeButton(R.string.cancel) { _, _ -> dialogScreen.onEvent(Dismissed) }
            } else {
              setPositiveButton(R.string.ok) { _, _ -> dialogScreen.onEvent(Dismissed) }
            }
            setOnCancelListener { dialogScreen.onEvent(Dismissed) }
            create()
          }
        }
  }
}
