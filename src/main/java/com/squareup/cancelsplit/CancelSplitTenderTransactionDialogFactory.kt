/*
 * Turns one dialog screen into an alert. create takes the first screen from the given stream, or
 * from the context's component, and fills in its strings. It wires the positive button to the
 * confirm event and the negative one to the dismiss event on that screen's workflow. The dialog is
 * not cancelable, so back presses and outside touches don't close it, leaving the two buttons as
 * the way out.
 */
package com.squareup.cancelsplit

import android.app.Dialog
import android.content.Context
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.Event
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.Event.CONFIRM_CANCEL_SPLIT_TENDER_TRANSACTION
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.Event.DISMISS_CANCEL_SPLIT_TENDER_TRANSACTION
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.ScreenData
import com.squareup.dagger.Components
import com.squareup.phrase.Phrase
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Builds the cancel-split-tender dialog from the first screen given, or, with none given, from the
 * screen of the [ParentComponent] found through the context.
 */
class CancelSplitTenderTransactionDialogFactory @JvmOverloads constructor(
  private val screens: Observable<out Screen<ScreenData, Event>>? = null
) : DialogFactory {

  interface ParentComponent {
    fun dialogWorkflowScreen(): Screen<ScreenData, Event>
  }

  override fun create(context: Context): Single<Dialog> {
    // With no stream given, the component lookup runs on each create call, not when the factory is
    // built.
    val source: Observable<out Screen<ScreenData, Event>> = screens ?: Observable.just(
        Components.component(context, ParentComponent::class.java).dialogWorkflowScreen()
    )
    // firstOrError keeps only the first screen, so later screens don't rebuild the dialog; a
    // stream that completes empty fails the Single with NoSuchElementException.
    return source.firstOrError()
        .map { screen ->
          val data = screen.data
          val message: CharSequence = if (data.formattedAmount == null) {
            context.getString(data.message)
          } else {
            Phrase.from(context, data.message).put("amount", data.formattedAmount).format()
          }
          ThemedAlertDialog.Builder(context)
              .setPositiveButton(data.positiveButton) { _, _ ->
                screen.workflow.sendEvent(CONFIRM_CANCEL_SPLIT_TENDER_TRANSACTION)
              }
              .setNegativeButton(data.negativeButton) { _, _ ->
                screen.workflow.sendEvent(DISMISS_CANCEL_SPLIT_TENDER_TRANSACTION)
              }
              .setMessage(message)
              .setTitle(data.title)
              .setCancelable(false)
              .create()
        }
  }
}
