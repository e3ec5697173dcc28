/*
 * Binds the tutorial done view. On attach it finds the restart, done and cancel controls, labels
 * the two buttons from buyer-locale resources, and subscribes to the screen stream. Each emitted
 * screen is unwrapped to AccessiblePinTutorialDoneScreen, and its three callbacks are rebound onto
 * the controls. Factory supplies the locale override, so callers pass only the stream.
 */
package com.squareup.accessibility.pin.impl

import android.view.View
import android.widget.ImageView

import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.util.onClickDebounced
import com.squareup.noho.NohoButton
import com.squareup.util.subscribeWith

import io.reactivex.Observable

import javax.inject.Inject

import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen

class AccessiblePinTutorialDoneCoordinator(
  private val screens: Observable<Screen<*, *>>,
  private val buyerLocaleOverride: BuyerLocaleOverride
) : Coordinator() {

  /**
   * These are set in attach and must not be read before it.
   */
  private lateinit var restartButton: NohoButton
  private lateinit var doneButton: NohoButton
  private lateinit var cancelButton: ImageView

  override fun attach(view: View) {
    super.attach(view)
    // Labels are read once per attach, so a buyer locale change after attach does not relabel
    // them.
    val buyerRes = buyerLocaleOverride.buyerRes

    restartButton = view.findViewById(com.squareup.sdk.reader.api.R.id.restart_button)
    restartButton.text = buyerRes.getString(com.squareup.sdk.reader.api.R.string.replay_tutorial)

    doneButton = view.findViewById(com.squareup.sdk.reader.api.R.id.done_button)
    doneButton.text = buyerRes.getString(com.squareup.sdk.reader.api.R.string.continue_to_enter_pin)

    cancelButton = view.findViewById(com.squareup.sdk.reader.api.R.id.cancel_button)

    // The stream must carry only AccessiblePinTutorialDoneScreen wrappers, because the cast is
    // unchecked.
    screens.subscribeWith(view) { screen ->
      updateScreen((screen as Screen<AccessiblePinTutorialDoneScreen, *>).unwrapV2Screen)
    }
  }

  /**
   * Runs on each emission and rebinds the handlers to the newest screen's callbacks. Before the
   * first emission, this class has set no handlers.
   */
  private fun updateScreen(screen: AccessiblePinTutorialDoneScreen) {
    restartButton.onClickDebounced { screen.onRestart() }
    doneButton.onClickDebounced { screen.onDone() }
    cancelButton.onClickDebounced { screen.onCancel() }
  }

  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride
  ) {
    fun create(
      screens: Observable<Screen<*, *>>,
    ) = AccessiblePinTutorialDoneCoordinator(screens, buyerLocaleOverride)
  }
}
