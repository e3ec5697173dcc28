/*
 * Builds the tutorial's quit dialog from the first screen emitted, whose data must be an
 * AccessiblePinTutorialDialogScreen. The positive button sends SkipTutorial to its onEvent and the
 * negative button sends ResumeTutorial. The nested Factory injects the buyer locale override, so
 * callers pass only the screen stream.
 */
package com.squareup.accessibility.pin.impl

import android.app.Dialog
import android.content.Context
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogScreen.AccessiblePinTutorialDialogEvent.ResumeTutorial
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogScreen.AccessiblePinTutorialDialogEvent.SkipTutorial
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.sdk.reader.api.R
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

/** Asks whether to skip the rest of the tutorial or go back to it. */
class AccessiblePinTutorialDialogFactory(
  private val screens: Observable<Screen<*, *>>,
  private val buyerLocaleOverride: BuyerLocaleOverride
) : DialogFactory {
  /**
   * Only the first screen is read. If the stream completes empty, the Single fails with
   * NoSuchElementException; any other kind of screen data fails the cast with ClassCastException.
   */
  override fun create(context: Context): Single<Dialog> =
    screens.firstOrError()
        .map { screen ->
          val data = screen.data as AccessiblePinTutorialDialogScreen
          // The buyer answers this dialog, so it speaks the buyer's language.
          val buyerRes = buyerLocaleOverride.buyerRes
          // The dialog is not cancelable, so back or an outside tap cannot dismiss it, and the
          // buyer must choose skip or resume.
          ThemedAlertDialog.Builder(context)
              .setTitle(buyerRes.getString(R.string.accessible_pin_tutorial_quit_title))
              .setPositiveButton(buyerRes.getString(R.string.accessible_pin_tutorial_skip)) { _, _ ->
                data.onEvent(SkipTutorial)
              }
              .setNegativeButton(buyerRes.getString(R.string.accessible_pin_tutorial_resume)) { _, _ ->
                data.onEvent(ResumeTutorial)
              }
              .setCancelable(false)
              .create()
        }

  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride
  ) {
    fun create(screens: Observable<Screen<*, *>>) =
      AccessiblePinTutorialDialogFactory(screens, buyerLocaleOverride)
  }
}
