/*
 * Builds the time-picker dialog from the first NohoTimePickerDialogScreen that the screens stream
 * emits. The screen's state seeds a NohoTimePicker, and the picker is wrapped in a cancelable
 * themed alert dialog. The dialog keeps no result of its own. The buttons and cancel only call the
 * screen's onEvent callback, which is captured when the dialog is built.
 */
package com.squareup.register.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import com.squareup.noho.NohoTimePicker
import com.squareup.register.widgets.NohoTimePickerDialogScreen.Event.ChooseTime
import com.squareup.register.widgets.NohoTimePickerDialogScreen.Event.GoBack
import com.squareup.register.widgets.NohoTimePickerDialogScreen.Event.RemoveTime
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen

internal class NohoTimePickerDialogFactory(
  private val screens: Observable<Screen<*, *>>
) : DialogFactory {

  override fun create(context: Context): Single<out Dialog> {
    // Only the first emission is used, and later screens do not update an open dialog. If the
    // stream completes without emitting, the Single fails.
    return screens.firstOrError()
        .map {
          @Suppress("UNCHECKED_CAST")
          val screen: NohoTimePickerDialogScreen = (it as Screen<NohoTimePickerDialogScreen, *>).unwrapV2Screen
          val state = screen.state
          val onEvent: (NohoTimePickerDialogScreen.Event) -> Unit = screen.onEvent

          // The view is inflated without a parent and is attached only when the dialog builder
          // sets it as the content view.
          val contents = View.inflate(context, R.layout.noho_time_picker_dialog, null)
          // Clamp the current time into [minTime, maxTime].
          val initialTime = minOf(state.maxTime, maxOf(state.minTime, state.currentTime))

          val timePicker: NohoTimePicker = contents.findById(R.id.time_picker)
          // The picker starts at the clamped time, for example current 08:00 with range
          // 09:00–17:00 starts at 09:00.
          timePicker.setCurrentTime(initialTime)
          timePicker.minTime = state.minTime
          timePicker.maxTime = state.maxTime

          ThemedAlertDialog.Builder(context)
              .setView(contents)
              .setCancelable(true)
              .setOnCancelListener {
                // Back or a tap outside the dialog sends GoBack, the same event as the Cancel
                // button.
                onEvent(GoBack)
              }
              .setPositiveButton(android.R.string.ok) { _, _ ->
                onEvent(ChooseTime(timePicker.currentTime))
              }
              .apply {
                // The negative button is either Remove, which clears the time, or a plain Cancel.
                if (state.allowClear) {
                  setNegativeButton(R.string.date_picker_remove) { _, _ ->
                    onEvent(RemoveTime)
                  }
                } else {
                  setNegativeButton(android.R.string.cancel) { _, _ ->
                    onEvent(GoBack)
                  }
                }
              }
              .create()
        }
  }
}
