package com.squareup.accessibility.pin.impl

import android.app.Dialog
import android.content.Context
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogScreen.AccessiblePinTutorialDialogEvent.ResumeTutorial
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogScreen.AccessiblePinTutorialDialogEvent.SkipTutorial
import com.squareup.sdk.reader.api.R
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

/** Asks whether to skip the rest of the tutorial or go back to it. */
class AccessiblePinTutorialDialogFactory(
  private val screens: Observable<Screen<*, *>>
) : DialogFactory {
  override fun create(context: Context): Single<Dialog> =
    screens.firstOrError()
        .map { screen ->
          val data = screen.data as AccessiblePinTutorialDialogScreen
          ThemedAlertDialog.Builder(context)
              .setTitle(R.string.accessible_pin_tutorial_quit_title)
              .setPositiveButton(R.string.accessible_pin_tutorial_skip) { _, _ ->
                data.onEvent(SkipTutorial)
              }
              .setNegativeButton(R.string.accessible_pin_tutorial_resume) { _, _ ->
                data.onEvent(ResumeTutorial)
              }
              .setCancelable(false)
              .create()
        }
}
