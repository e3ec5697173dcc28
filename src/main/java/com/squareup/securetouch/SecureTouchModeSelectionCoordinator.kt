/*
 * Renders the keypad mode selection view from a stream of screens and sends button taps back as
 * events. attach first binds the child views, then each emitted screen is unwrapped and drawn, and
 * the buttons are rewired to that screen's onEvent callback. Separately, while TalkBack is
 * enabled, the title and amount are announced on a repeating timer, and that subscription is
 * disposed on detach. Factory supplies the injected settings and scheduler, so callers pass only
 * the screen stream.
 */
package com.squareup.securetouch

import android.view.View
import android.widget.Button
import com.squareup.accessibility.AccessibilitySettings
import com.squareup.util.onClickDebounced
import com.squareup.marketfont.MarketTextView
import com.squareup.sdk.reader.api.R
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.DisableHighContrastModeEvent
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.DismissEvent
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.EnableAccessibleKeypadEvent
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.EnableHighContrastModeEvent
import com.squareup.thread.Main
import com.squareup.util.disposeOnDetach
import com.squareup.util.findById
import com.squareup.util.rx2.Observables
import com.squareup.util.subscribeWith
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen

/**
 * [Coordinator] for the [SecureTouchModeSelectionScreen].
 */
internal class SecureTouchModeSelectionCoordinator(
  private val screens: Observable<Screen<SecureTouchModeSelectionScreen, Unit>>,
  private val accessibilitySettings: AccessibilitySettings,
  @Main private val mainThread: Scheduler
) : Coordinator() {

  private lateinit var displayAmount: MarketTextView
  private lateinit var modeSelectionTitle: MarketTextView
  private lateinit var dismissButton: Button
  private lateinit var enableHighContrastModeButton: Button
  private lateinit var enablePinAccessibleModeButton: Button

  class Factory @Inject constructor(
    private val accessibilitySettings: AccessibilitySettings,
    @Main private val mainThread: Scheduler
  ) {

    fun create(
      screens: Observable<Screen<SecureTouchModeSelectionScreen, Unit>>
    ) = SecureTouchModeSelectionCoordinator(
        screens,
        accessibilitySettings,
        mainThread
    )
  }

  override fun attach(view: View) {
    // Binding must come first: updateView and the announcer read these lateinit fields, and
    // touching them earlier throws UninitializedPropertyAccessException.
    view.bind()
    screens.subscribeWith(view) {
      updateView(it.unwrapV2Screen)
    }
    view.announceTitleAndAmountOnLoop().disposeOnDetach(view)
  }

  private fun View.bind() {
    displayAmount = findById(R.id.display_amount)
    modeSelectionTitle = findById(R.id.keypad_mode_selection_title)
    enableHighContrastModeButton = findById(R.id.high_contrast_keypad_button)
    enablePinAccessibleModeButton = findById(R.id.accessible_keypad_button)
    dismissButton = findById(R.id.dismiss_button)
  }

  /**
   * Runs for every emitted screen and replaces each click listener, so taps always reach the
   * newest screen's onEvent and never a stale one.
   */
  private fun updateView(screen: SecureTouchModeSelectionScreen) {
    displayAmount.text = screen.amount
    // The high contrast button acts as a toggle: in high contrast mode it offers the standard PIN
    // pad and sends the disable event instead.
    if (screen.usingHighContrastMode) {
      enableHighContrastModeButton.setText(R.string.keypad_mode_standard_pin_button_text)
      enableHighContrastModeButton.onClickDebounced {
        screen.onEvent(DisableHighContrastModeEvent)
      }
    } else {
      enableHighContrastModeButton.setText(R.string.keypad_mode_high_contrast_button_text)
      enableHighContrastModeButton.onClickDebounced {
        screen.onEvent(EnableHighContrastModeEvent)
      }
    }
    enablePinAccessibleModeButton.onClickDebounced {
      screen.onEvent(EnableAccessibleKeypadEvent)
    }
    dismissButton.onClickDebounced {
      screen.onEvent(DismissEvent)
    }
  }

  /*
   * Announce the screen title and amount every ANNOUNCE_TITLE_AND_AMOUNT_LOOP_SECONDS
   * if TalkBack is enabled.
   */
  private fun View.announceTitleAndAmountOnLoop(): Disposable {
    // combineLatest emits only after both sources have emitted, then again whenever either emits.
    // startWith(0L) makes the first announcement immediate, so with TalkBack on it fires at 0, 10
    // and 20 seconds, and a TalkBack state change to enabled also triggers one.
    return Observables
        .combineLatest(
            accessibilitySettings.talkBackState,
            Observable.interval(
                ANNOUNCE_TITLE_AND_AMOUNT_LOOP_SECONDS, TimeUnit.SECONDS, mainThread)
                .startWith(0L))
        .filter { (talkBackEnabled, _) -> talkBackEnabled }
        .subscribe {
          // The text is read when the announcement fires, so it reflects the amount from the
          // latest screen.
          announceForAccessibility(
              "${modeSelectionTitle.contentDescription} ${displayAmount.text}")
        }
  }
}

/**
 * Period of the announcement interval, in seconds.
 */
const val ANNOUNCE_TITLE_AND_AMOUNT_LOOP_SECONDS = 10L
