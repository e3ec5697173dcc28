/*
 * Binds a secure-touch PIN keypad view to a stream of workflow screens. On attach it looks up the
 * child views, then combines every screen with the buyer locale factory to redraw the title or
 * star row and re-install the touch reporters. A second combination waits for the keypad's layout
 * map and sends the workflow one KeypadLayoutReady holding the key rectangles plus the cancel,
 * clear and done bounds. Both subscriptions are disposed when the view detaches.
 */
package com.squareup.securetouch

import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.marketfont.MarketTextView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.StarGroup
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.util.disposeOnDetach
import com.squareup.util.subscribeWith
import com.squareup.util.toV2Observable
import com.squareup.util.rx2.Observables

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.math.min

import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen

class SecureTouchCoordinatorV2(
  private val screens: Observable<Screen<SecureTouchScreenData, SecureTouchEvent>>,
  private val buyerLocaleOverride: BuyerLocaleOverride
) : Coordinator() {
  private lateinit var keypadScreenView: ConstraintLayout
  private lateinit var cancelButton: ImageView
  private lateinit var keypadTitle: MarketTextView
  private lateinit var starGroup: StarGroup
  private lateinit var keypadKeys: KeypadV2
  private lateinit var clearButton: LinearLayout
  private lateinit var doneButton: LinearLayout

  override fun attach(view: View) {
    super.attach(view)
    // Must run before either stream is built, because the lateinit fields are read there,
    // including keypadKeys for the second stream, and reading them unset would throw.
    bindViews(view)
    Observables.combineLatest(
        screens,
        buyerLocaleOverride.localeOverrideFactory()
    )
        .subscribe { (screen, factory) ->
          val buyerRes = factory.res
          // combineLatest emits only once both sources have emitted, then again on any new screen
          // or locale factory, so the view is redrawn with the buyer's resources each time.
          updateView(screen, buyerRes)
        }.disposeOnDetach(view)

    // take(1) sends the layout only for the first pairing of a screen and a layout map, so later
    // layout changes in the same attach are not reported.
    Observables.combineLatest(
        screens,
        keypadKeys.onLayoutChange()
            .toV2Observable()
    )
        .take(1)
        .subscribeWith(view) { (screen, map) ->
          screen.workflow.sendEvent(
              KeypadLayoutReady(
                  map.allButtonsOnThisScreen(
                      cancelButton.finalLocationOnScreen(),
                      clearButton.finalLocationOnScreen(),
                      doneButton.finalLocationOnScreen()
                  )
              )
          )
        }.disposeOnDetach(view)
  }

  private fun updateView(
    screen: Screen<SecureTouchScreenData, SecureTouchEvent>,
    buyerRes: Res
  ) {
    setTitle(screen.data, buyerRes)
    // Each call sets a new touch listener, replacing the previous one, so touches go to the
    // workflow of the latest screen.
    cancelButton.reportTouchEventsDevOnly(screen)
    clearButton.reportTouchEventsDevOnly(screen)
    doneButton.reportTouchEventsDevOnly(screen)
    keypadScreenView.reportTouchEventsDevOnly(screen)
  }

  private fun bindViews(view: View) {
    keypadScreenView = view.findViewById(R.id.keypad_screen_view)
    cancelButton = view.findById(R.id.cancel_button)
    keypadTitle = view.findById(R.id.keypad_title)
    starGroup = view.findById(R.id.star_group)
    keypadKeys = view.findById(R.id.keypad_keys)
    clearButton = view.findById(R.id.clear_button)
    doneButton = view.findById(R.id.done_button)
  }

  private fun setTitle(
    data: SecureTouchScreenData,
    res: Res
  ) {
    // The star count is capped, so 9 digits show 7 stars and 3 digits show 3, while zero digits
    // shows the title instead.
    if (data.digitsEntered > 0) {
      val digitsToDisplay = min(data.digitsEntered, MAX_DISPLAYABLE_STARS)
      starGroup.setExpectedStarCount(digitsToDisplay)
      starGroup.starCount = digitsToDisplay
      keypadTitle.visibility = INVISIBLE
      starGroup.visibility = VISIBLE
    } else {
      // The title text depends on which PIN attempt this is, read from the buyer-locale resources.
      val pinTitle = when (data.pinEntryState) {
        PinFirstTry -> res.getString(R.string.keypad_enter_your_pin)
        PinRetry -> res.getString(R.string.keypad_incorrect_pin)
        PinLastTry -> res.getString(R.string.keypad_last_retry_v2)
      }

      keypadTitle.text = pinTitle
      starGroup.visibility = INVISIBLE
      keypadTitle.visibility = VISIBLE
    }
  }

  /**
   * The injected locale override is kept here, so callers pass only the screen stream to create.
   */
  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride
  ) {
    fun create(
      screens: Observable<Screen<SecureTouchScreenData, SecureTouchEvent>>
    ): SecureTouchCoordinatorV2 {
      return SecureTouchCoordinatorV2(screens, buyerLocaleOverride)
    }
  }
}
