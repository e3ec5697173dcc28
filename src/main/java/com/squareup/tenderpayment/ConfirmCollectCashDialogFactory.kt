/*
 * Turns a collect-cash dialog screen into an alert dialog whose buttons send events back to the
 * screen's workflow input. create takes the first screen from the given stream, or from
 * ParentComponent when no stream was given, and builds the dialog from the screen's text
 * resources. Later emissions are ignored.
 */
package com.squareup.tenderpayment

import android.app.Dialog
import android.content.Context

import com.squareup.dagger.Components
import com.squareup.tenderpayment.ConfirmCollectCashDialog.Event
import com.squareup.tenderpayment.ConfirmCollectCashDialog.Event.ConfirmCollectCash
import com.squareup.tenderpayment.ConfirmCollectCashDialog.Event.DismissCollectCash
import com.squareup.tenderpayment.ConfirmCollectCashDialog.ScreenData
import com.squareup.widgets.dialog.ThemedAlertDialog

import io.reactivex.Observable
import io.reactivex.Single

import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

class ConfirmCollectCashDialogFactory @JvmOverloads constructor(
  private val screens: Observable<Screen<ScreenData, Event>>? = null,
) : DialogFactory {

  /**
   * Supplies the dialog screen when no stream of screens was given to the factory.
   */
  interface ParentComponent {
    fun dialogWorkflowScreen(): Screen<ScreenData, Event>
  }

  override fun create(context: Context): Single<Dialog> {

    // Without a stream, the context must provide a ParentComponent to supply the screen.
    val source: Observable<Screen<ScreenData, Event>> =
      screens ?: Observable.just(
          Components.component(context, ParentComponent::class.java).dialogWorkflowScreen()
      )

    // firstOrError fails if the stream completes empty; the positive button sends the data's
    // tendered amount, and the negative button sends a dismissal. As the dialog is not cancelable,
    // only its buttons close it.
    return source.firstOrError()
        .map { screen ->
          ThemedAlertDialog.Builder(context)
              .setPositiveButton(screen.data.positiveButton) { _, _ ->
                screen.workflow.sendEvent(ConfirmCollectCash(screen.data.tenderedAmount))
              }
              .setNegativeButton(screen.data.negativeButton) { _, _ ->
                screen.workflow.sendEvent(DismissCollectCash)
              }
              .setMessage(screen.data.message)
              .setTitle(screen.data.title)
              .setCancelable(false)
              .create()
        }
  }
}
