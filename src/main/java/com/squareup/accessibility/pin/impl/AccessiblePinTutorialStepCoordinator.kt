/*
 * Fills a tutorial page view when it attaches. The title, message and next label come from the
 * buyer's resources. Each screen emitted binds the next and close buttons to that screen's onNext
 * and onClose. The nested Factory injects the buyer locale override, so callers pass only the
 * screen stream.
 */
package com.squareup.accessibility.pin.impl

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.noho.NohoButton
import com.squareup.sdk.reader.api.R
import com.squareup.util.onClickDebounced
import com.squareup.util.subscribeWith
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen

/** Shows a tutorial page in the buyer's language, with its next and close buttons. */
class AccessiblePinTutorialStepCoordinator(
  private val screens: Observable<Screen<*, *>>,
  private val buyerLocaleOverride: BuyerLocaleOverride
) : Coordinator() {
  override fun attach(view: View) {
    super.attach(view)
    // The texts are set once at attach, so a buyer language change made while the view is attached
    // shows only on the next attach.
    val buyerRes = buyerLocaleOverride.buyerRes
    view.findViewById<TextView>(R.id.tutorial_title).text =
      buyerRes.getString(R.string.accessible_keypad_first_try_title)
    view.findViewById<TextView>(R.id.tutorial_message).text =
      buyerRes.getString(R.string.accessible_keypad_first_try_instructions)
    val nextButton = view.findViewById<NohoButton>(R.id.next_button)
    nextButton.text = buyerRes.getString(R.string.accessible_pin_tutorial_next)
    val closeButton = view.findViewById<ImageView>(R.id.cancel_button)

    // Each emitted screen binds the buttons again to its own callbacks, and the close button
    // passes that screen's page number to onClose.
    screens.subscribeWith(view) {
      val screen = it.data as AccessiblePinTutorialStepScreen
      nextButton.onClickDebounced { screen.onNext() }
      closeButton.onClickDebounced { screen.onClose(screen.page) }
    }
  }

  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride
  ) {
    fun create(screens: Observable<Screen<*, *>>) =
      AccessiblePinTutorialStepCoordinator(screens, buyerLocaleOverride)
  }
}
