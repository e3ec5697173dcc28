/*
 * Drives the secure-touch PIN keypad view from a stream of screens. On attach it inflates the
 * keypad layout into a container and rebinds the lateinit view fields. Each screen update is
 * paired with the buyer locale to set the title or star count and to install touch reporters.
 * Layout listeners feed two relays, and their combined output is delivered to screens still
 * waiting for the keypad layout. This output is the rect of every key and button. A glass spinner
 * is driven by whether the screen waits for the reader.
 */
package com.squareup.securetouch

import android.view.MotionEvent
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.noho.nohoNightMode
import com.squareup.register.widgets.GlassSpinner
import com.squareup.register.widgets.GlassSpinnerState
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature
import com.squareup.ui.StarGroup
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.util.inflate
import com.squareup.util.rx2.Observables.combineLatest
import com.squareup.util.rx2.disposeOnDetach
import com.squareup.util.setVisibleOrGone
import com.squareup.util.subscribeWith
import com.squareup.util.unsubscribeOnDetach
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.math.min
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen

private const val MAX_DISPLAYABLE_STARS_V1 = 12

/**
 * Makes the view consume every touch. When the finger lifts, it reports the raw position to the
 * screen as an unexpected key press, with y reduced by the status bar height.
 */
private fun View.reportTouchEventsDevOnly(screen: SecureTouchScreen) {
  val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
  val statusBarHeight =
    if (statusBarHeightId == 0) {
      0
    } else {
      resources.getDimensionPixelSize(statusBarHeightId)
    }
  setOnTouchListener { _, event ->
    if (event.action == MotionEvent.ACTION_UP) {
      screen.onUnexpectedKeyPress(
          MotionTouchEventDevOnly(
              SecureTouchPoint(
                  x = event.rawX.toInt(),
                  y = event.rawY.toInt() - statusBarHeight
              )
          )
      )
    }
    // Returning true consumes the event, so the view's own touch and click handling does not run.
    true
  }
}

/**
 * Builds the active-keypad message from the key rects. It drops EmptySpace entries and then adds
 * the cancel, accessibility and done button rects, overwriting any key already present under those
 * names.
 */
private fun allButtonsOnThisScreen(
  keymap: Map<SecureKey, SecureTouchRect>,
  cancelButtonRect: SecureTouchRect,
  accessibilityButtonRect: SecureTouchRect,
  doneButtonRect: SecureTouchRect
): SecureTouchRegularKeypadActive = SecureTouchRegularKeypadActive(keymap
    .filterNot { (key, _) -> key == SecureKey.EmptySpace }
    .toMutableMap()
    .apply {
      put(SecureKey.Cancel, cancelButtonRect)
      put(SecureKey.Accessibility, accessibilityButtonRect)
      put(SecureKey.Done, doneButtonRect)
    })

class SecureTouchCoordinator(
  private val screens: Observable<Screen<SecureTouchScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val glassSpinner: GlassSpinner,
  private val features: Features
) : Coordinator() {
  // Emits the three button rects after every layout pass of the root view.
  private val onRootLayoutChanged = PublishRelay.create<ButtonRects>()
  // Emits the key-to-rect map each time the keypad keys lay out.
  private val onKeypadKeysLayoutChanged = PublishRelay.create<Map<SecureKey, SecureTouchRect>>()

  // These fields are assigned in bindChildViews on every reinflation; reading them before the
  // first inflation throws.
  private lateinit var rootLayout: ConstraintLayout
  private lateinit var cancelButton: View
  private lateinit var accessibilityButton: ImageView
  private lateinit var keypadTitle: TextView
  private lateinit var starGroup: StarGroup
  private lateinit var keypadKeys: Keypad
  private lateinit var doneButton: View

  // Reinflate the screen layout only when the `useHighContrastMode` flag changes, since we don't
  // want to needlessly re-inflate the entire tree on every screen change.
  override fun attach(view: View) {
    super.attach(view)
    // This subscription is made first so that doOnSubscribe inflates and binds the default layout
    // before the later subscriptions touch the views. The first screen always passes
    // distinctUntilChanged, so it inflates once more with its own mode.
    screens
        .distinctUntilChanged { screen -> screen.data.screenData.useHighContrastMode }
        .doOnSubscribe { reinflateContainerChild(view) }
        .subscribeWith(view) {
          reinflateContainerChild(view, it.data.screenData.useHighContrastMode)
        }

    // Shows or hides the spinner in this view's context until the view detaches.
    glassSpinner.showOrHideSpinner(view.context)
        .unsubscribeOnDetach(view)

    // Each screen is paired with the latest locale factory, so its text comes from the buyer's
    // resources. The spinner transform derives its state from the same screen.
    combineLatest(screens, buyerLocaleOverride.localeOverrideFactory())
        .compose(glassSpinner.spinnerTransformRx2 { (screen, _) ->
          screen.data.spinnerState()
        })
        .subscribeWith(view) { (screen, localeOverrideFactory) ->
          screen.unwrapV2Screen.updateView(localeOverrideFactory.res)
        }

    // Only screens flagged waitingForKeypadLayout receive the rects. combineLatest hands the
    // latest rects to such a screen when it arrives, and later layout changes reach a screen that
    // is still waiting.
    combineLatest(screens, onKeypadActivated())
        .filter { (screen) -> screen.data.screenData.waitingForKeypadLayout }
        .subscribeWith(view) { (screen, onKeypadActive) ->
          screen.unwrapV2Screen.onKeypadActive(onKeypadActive)
        }
  }

  // Uses View.x and View.y, which are the position within the parent plus any translation. For
  // example, a 100 by 50 view at x 20, y 300 gives left 20, top 300, right 120 and bottom 350.
  private fun getLocationOnScreen(view: View) =
      SecureTouchRect(
          left = view.x.toInt(),
          top = view.y.toInt(),
          right = view.x.toInt() + view.width,
          bottom = view.y.toInt() + view.height
      )

  /**
   * Reinflates the child view for this coordinator's [Screen], optionally wrapping the inflation
   * in a [nohoNightMode] context, if [useHighContrastMode].
   */
  private fun reinflateContainerChild(
    view: View,
    useHighContrastMode: Boolean = false
  ) {
    val wrapped = if (useHighContrastMode) {
      view.context.nohoNightMode()
    } else {
      view.context
    }
    val container = view.findById<FrameLayout>(R.id.keypad_view_container)
    // Removing the old children first keeps exactly one keypad layout in the container.
    container.removeAllViews()
    container.addView(wrapped.inflate(R.layout.keypad_view))

    // Binding and listener setup must follow inflation, because they refer to the newly added
    // views.
    bindChildViews(view)
    attachRootLayoutListener()
    attachKeypadKeysLayoutListener()
  }

  private fun attachRootLayoutListener() {
    // This fires on every layout pass, even when nothing moved; distinctUntilChanged in
    // onKeypadActivated drops repeated rects that compare equal.
    rootLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      onRootLayoutChanged.accept(
        ButtonRects(
          getLocationOnScreen(cancelButton),
          getLocationOnScreen(accessibilityButton),
          getLocationOnScreen(doneButton)
        )
      )
    }
  }

  private fun attachKeypadKeysLayoutListener() {
    // The subscription is disposed when the keypad view detaches, for example when a reinflation
    // removes it.
    keypadKeys.disposeOnDetach {
      keypadKeys.onLayoutChanged()
          .subscribe { onKeypadKeysLayoutChanged.accept(it) }
    }
  }

  /**
   * Once both the keypad key layout and the button layout are known, emits that the regular
   * keypad is active, with their positions.
   */
  private fun onKeypadActivated(): Observable<SecureTouchRegularKeypadActive> {
    // After the first emission, this re-emits whenever either the key layout or the button rects
    // change.
    return combineLatest(
        onKeypadKeysLayoutChanged,
        onRootLayoutChanged.distinctUntilChanged()
    ).map { (keyLayout, buttonRects) ->
      allButtonsOnThisScreen(
          keyLayout,
          buttonRects.cancelButtonRect,
          buttonRects.accessibilityButtonRect,
          buttonRects.doneButtonRect
      )
    }
  }

  private fun SecureTouchScreen.spinnerState() =
      GlassSpinnerState.showDebouncedSpinner(screenData.waitingForReader)

  private fun SecureTouchScreen.updateView(buyerRes: Res) {
    setTitle(screenData, buyerRes)

    // The accessibility button is shown only while the feature flag is enabled.
    accessibilityButton.setVisibleOrGone(
        features.isEnabled(Feature.HARDWARE_SECURE_TOUCH_ACCESSIBILITY_MODE)
    )

    // The reporters are reinstalled on every update so that they call the current screen; each one
    // replaces that view's previous touch listener.
    cancelButton.reportTouchEventsDevOnly(this)
    accessibilityButton.reportTouchEventsDevOnly(this)
    doneButton.reportTouchEventsDevOnly(this)
    rootLayout.reportTouchEventsDevOnly(this)
  }

  private fun bindChildViews(view: View) {
    rootLayout = view.findViewById(R.id.keypad_screen_view)
    cancelButton = view.findById(R.id.cancel_button)
    accessibilityButton = view.findById(R.id.accessibility_button)
    keypadTitle = view.findById(R.id.keypad_title)
    starGroup = view.findById(R.id.star_group)
    keypadKeys = view.findById(R.id.keypad_keys)
    doneButton = view.findById(R.id.done_button)
  }

  private fun setTitle(
    data: SecureTouchScreen.SecureTouchScreenData,
    res: Res
  ) {
    // Once any digit is entered, stars replace the title, capped at 12; for example, 15 digits
    // show 12 stars.
    if (data.digitsEntered > 0) {
      val digitsEntered = min(data.digitsEntered, 12)
      starGroup.setExpectedStarCount(digitsEntered)
      starGroup.starCount = digitsEntered
      // INVISIBLE rather than GONE keeps each view's space reserved, so toggling between the title
      // and the stars leaves the layout in place.
      keypadTitle.visibility = INVISIBLE
      starGroup.visibility = VISIBLE
    } else {
      // With no digits entered, the title depends on the attempt: first try, retry or last try.
      val title = when (data.pinEntryState) {
        PinFirstTry -> res.getString(R.string.keypad_enter_your_pin)
        PinRetry -> res.getString(R.string.keypad_incorrect_pin)
        PinLastTry -> res.getString(R.string.keypad_last_retry)
      }
      keypadTitle.text = title
      starGroup.visibility = INVISIBLE
      keypadTitle.visibility = VISIBLE
    }
  }

  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride,
    private val glassSpinner: GlassSpinner,
    private val features: Features
  ) {
    fun create(screens: Observable<Screen<SecureTouchScreen, Unit>>): SecureTouchCoordinator {
      return SecureTouchCoordinator(screens, buyerLocaleOverride, glassSpinner, features)
    }
  }
}
