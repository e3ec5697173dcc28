package com.squareup.securetouch.accessibility

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.accessibility.Accessibility
import com.squareup.accessibility.AccessibilitySettings
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.marketfont.MarketTextView
import com.squareup.noho.inflateViewInNightMode
import com.squareup.register.widgets.GlassSpinner
import com.squareup.register.widgets.GlassSpinnerState
import com.squareup.sdk.reader.api.R
import com.squareup.securetouch.PinFirstTry
import com.squareup.securetouch.PinLastTry
import com.squareup.securetouch.PinRetry
import com.squareup.securetouch.SecureKey
import com.squareup.securetouch.SecureTouchAccessibilityKeypadActive
import com.squareup.securetouch.SecureTouchPoint
import com.squareup.securetouch.accessibility.AccessibleKeypadScreen.AccessibleKeypadScreenData.WaitingForKeypadLayout
import com.squareup.securetouch.accessibility.AccessibleKeypadScreen.AccessibleKeypadScreenData.WaitingForReader
import com.squareup.thread.Main
import com.squareup.ui.StarGroup
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.util.getFloatCompat
import com.squareup.util.rx2.Observables
import com.squareup.util.setInvisible
import com.squareup.util.setVisible
import com.squareup.util.subscribeWith
import com.squareup.util.unsubscribeOnDetach
import io.reactivex.Observable
import io.reactivex.Scheduler
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import java.util.concurrent.TimeUnit.MILLISECONDS
import javax.inject.Inject
import kotlin.math.min

class AccessibleKeypadCoordinator(
  private val screens: Observable<Screen<AccessibleKeypadScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  @Main private val mainThread: Scheduler,
  private val glassSpinner: GlassSpinner,
  private val accessibilitySettings: AccessibilitySettings
) : Coordinator() {

  /**
   * Emits whenever 'rootLayout' is laid out, so that the keypad layout is only sent once
   * the views have their bounds.
   */
  private val rootLayoutChange = PublishRelay.create<Unit>()

  private lateinit var resources: Resources
  private lateinit var rootLayout: ConstraintLayout
  private lateinit var accessibilityKeypadArea: View
  private lateinit var digitsOneThroughNine: ConstraintLayout
  private lateinit var digitZero: ConstraintLayout
  private lateinit var cancelButton: ImageView
  private lateinit var keypadTitle: MarketTextView
  private lateinit var starGroup: StarGroup

  /**
   * Lazy, so the centre is fixed from the first layout-dependent read and never updated if
   * rootLayout is resized later. For a root 1080 wide and 1920 tall this gives (540, 960).
   */
  private val centerOfScreen: SecureTouchPoint by lazy {
    SecureTouchPoint(
        (rootLayout.right - rootLayout.left) / 2,
        (rootLayout.bottom - rootLayout.top) / 2
    )
  }

  /**
   * Run logic when the subscriber is attached to the screen. Bind references and start listening to
   * events.
   */
  override fun attach(view: View) {
    // Inflation must come before bindViews, because every view looked up there lives in the
    // inflated accessible_keypad layout.
    inflateInNightMode(view)
    bindViews(view)

    glassSpinner.showOrHideSpinner(view.context).unsubscribeOnDetach(view)

    // Resources are cached here because sendLayout and the display helpers use them outside
    // attach.
    resources = view.resources

    // Title and stars refresh on every screen. The announcement streams below are filtered and
    // deduplicated separately.
    screens.subscribeWith(view) { update(it.unwrapV2Screen, buyerLocaleOverride.buyerRes) }

    // Subscribing to screen emissions and accessibility emissions in the same stream so that we can
    // distinctUntilChanged on events.
    Observables.combineLatest(screens, accessibilitySettings.talkBackState)
        .filter { (_, talkBackEnabled) -> talkBackEnabled }
        .distinctUntilChanged { (screen) -> screen.data.screenData.pinEntryState }
        .subscribeWith(view) { (screen, _) ->
          announceInstructions(screen.unwrapV2Screen, buyerLocaleOverride)
        }

    // Subscribing to screen emissions and accessibility emissions in the same stream so that we can
    // distinctUntilChanged on events.
    Observables.combineLatest(screens, accessibilitySettings.talkBackState)
        // Don't post when talkback is disabled.
        .filter { (_, talkBackEnabled) -> talkBackEnabled }
        // Distinct until changed on the number of digits.
        // We don't want to re-emit this every time the screen spins.
        .distinctUntilChanged { (screen) -> screen.data.screenData.digitsEntered }
        // debounce these events on the main thread with a 250ms timeout, to limit the number of
        // posts using announceForAccessibility.
        .debounce(250, MILLISECONDS, mainThread)
        .subscribeWith(view) { (screen, _) ->
          maybeAnnounceDigitsEntered(view, screen.unwrapV2Screen.screenData.digitsEntered, buyerLocaleOverride)
        }

    // Shows the glass spinner while waiting for the reader, and updates the keypad position and
    // visibility.
    screens.compose(
        glassSpinner.spinnerTransformRx2 { screen ->
          spinnerState(screen.unwrapV2Screen)
        }
    )
        // Only redraw the keypad when the displayed input digits change.
        .distinctUntilChanged { screen -> screen.data.screenData.displayInputDigits }
        // Debounce to limit how often the keypad is redrawn.
        .debounce(30L, MILLISECONDS, mainThread)
        .subscribeWith(view) { displayKeypad(it.unwrapV2Screen) }

    // Layout bounds are read only after rootLayoutChange fires, so the keypad rectangles are never
    // sent before views are measured. combineLatest also re-sends them when a
    // WaitingForKeypadLayout screen arrives after the last layout pass.
    Observables.combineLatest(screens, rootLayoutChange)
        .filter { (screen) -> screen.data.screenData is WaitingForKeypadLayout }
        .subscribeWith(view) { (screen, _) -> sendLayout(screen.unwrapV2Screen) }

    // Registered last, after every subscription in attach, so a layout pass that fires during
    // attach still reaches the combineLatest above instead of being dropped by the PublishRelay.
    rootLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      rootLayoutChange.accept(Unit)
    }
  }

  private fun bindViews(view: View) {
    rootLayout = view.findById(R.id.secure_touch_accessible_layout)
    accessibilityKeypadArea = view.findById(R.id.accessible_keypad_bounding_box)
    digitsOneThroughNine = view.findById(R.id.keypad_digits_1_through_9)
    digitZero = view.findById(R.id.keypad_digit_0)
    cancelButton = view.findById(R.id.cancel_button)
    keypadTitle = view.findById(R.id.accessible_keypad_title)
    starGroup = view.findById(R.id.star_group)
  }

  private fun sendLayout(screen: AccessibleKeypadScreen) {
    val onKeypadActive = screen.onKeypadActive

    // Only the cancel button and the keypad area are reported as touch targets. Both use on-screen
    // rectangles, so both need to have been laid out first.
    val clickableSecureKeyLayout =
      mapOf(
          SecureKey.Cancel to cancelButton.getGlobalVisibleRect(),
          SecureKey.AccessibilityKeypadArea to
              accessibilityKeypadArea.getGlobalVisibleRect()
      )

    onKeypadActive(
        SecureTouchAccessibilityKeypadActive(
            clickableSecureKeyLayout,
            resources.getDimensionInPx(R.dimen.accessible_keypad_margin),
            resources.getDimensionInPx(R.dimen.accessible_keypad_digit_radius),
        )
    )
  }

  /**
   * Runs on every screen emission, so the work here must stay cheap and idempotent.
   */
  private fun update(
    screen: AccessibleKeypadScreen,
    buyerRes: Res
  ) {
    keypadTitle.text = buyerRes.getString(screen.toTitleResource())

    // Both touchable areas report touches for the current screen on each update, so they follow
    // screen changes.
    cancelButton.reportTouchEventsDevOnly(screen)
    accessibilityKeypadArea.reportTouchEventsDevOnly(screen)

    // Limit to 12 stars.
    starGroup.setExpectedStarCount(min(screen.screenData.digitsEntered, 12))
    // The star count is capped at 12 to match the expected count. With 15 digits entered, 12 stars
    // are shown.
    starGroup.setStarCount(min(screen.screenData.digitsEntered, 12))
    // With zero or a negative count, the stars are hidden but keep their space in the layout.
    starGroup.visibility =
      if (screen.screenData.digitsEntered <= 0) View.INVISIBLE else View.VISIBLE
  }

  private fun announceInstructions(
    screen: AccessibleKeypadScreen,
    buyerLocaleOverride: BuyerLocaleOverride
  ) {
    val title = buyerLocaleOverride.buyerRes.getString(screen.toTitleResource(forAudioInstructions = true))
    // The title is lowercased with the buyer's locale rather than the device default, so letter
    // case follows the buyer's language rules.
    val formattedTitleAnnouncement = title.lowercase(buyerLocaleOverride.buyerLocale)

    // When different PIN entry screens occur subsequent to each other, reannouncing the title
    // will signal to the end user that a different PIN entry state is present. e.g., first try vs last try
    Accessibility.announceForAccessibility(keypadTitle, formattedTitleAnnouncement)
  }

  /**
   * Announces the number of digits entered, for one up to twelve digits.
   */
  private fun maybeAnnounceDigitsEntered(
    view: View,
    digitsEntered: Int,
    buyerLocaleOverride: BuyerLocaleOverride
  ) {
    val buyerRes = buyerLocaleOverride.buyerRes

    // Counts of 0 or above 12 are not announced. One digit uses a singular string, and 2 through
    // 12 use a plural phrase with the count filled in.
    when (digitsEntered) {
      1 -> view.announceForAccessibility(buyerRes.getString(R.string.accessible_keypad_single_digit_entered))
      in 2..12 -> {
        val msg = buyerRes.phrase(R.string.accessible_keypad_multiple_digits_entered)
            .put("number", digitsEntered)
            .format()
            .toString()
        view.announceForAccessibility(msg)
      }
    }
  }

  /**
   * The debounced spinner is shown only while WaitingForReader, which avoids a flash for brief
   * waits.
   */
  private fun spinnerState(screen: AccessibleKeypadScreen) =
    GlassSpinnerState.showDebouncedSpinner(screen.screenData is WaitingForReader)

  /**
   * Maps the PIN entry state to its title string, or to the spoken instructions
   * on the first try when [forAudioInstructions] is set.
   */
  private fun AccessibleKeypadScreen.toTitleResource(forAudioInstructions: Boolean = false) =
    when (screenData.pinEntryState) {
      // Only the first try has a distinct spoken form. Retry and last try speak the same string as
      // their title.
      PinFirstTry -> {
        if (forAudioInstructions) R.string.accessible_keypad_first_try_instructions
        else R.string.accessible_keypad_first_try_title
      }
      PinRetry -> R.string.accessible_keypad_retry_title
      PinLastTry -> R.string.accessible_keypad_last_try_title
    }

  /**
   * Changes the position and visibility of the keypad depending on the displayed input digits.
   */
  private fun displayKeypad(screen: AccessibleKeypadScreen) {
    // The when is exhaustive over InputDigits, so adding a new kind will not compile until it is
    // handled here.
    when (val displayDigit: InputDigits = screen.screenData.displayInputDigits) {
      is DigitZero -> displayDigitZero(displayDigit.center)
      is DigitsOneThroughNine -> displayDigitsOneThroughNine(displayDigit.center)
      NoDigits -> hideAllDigits()
    }
  }

  /**
   * Moves the digit zero UI element into position on the screen and shows it.
   */
  private fun displayDigitZero(center: SecureTouchPoint) {
    // The other layout is hidden before this one is moved, so two keypad layouts are never visible
    // at once.
    digitsOneThroughNine.setInvisible()
    // The offset is relative to the screen centre. A digit centre of (540, 1200) with centre (540,
    // 960) moves the zero by (0, 240).
    digitZero.moveTo(center.minus(centerOfScreen))
    // The title and stars are dimmed while a digit layout covers the screen. hideAllDigits
    // restores full alpha.
    keypadTitle.alpha = resources.getFloatCompat(R.dimen.text_occluded_color_alpha)
    starGroup.alpha = resources.getFloatCompat(R.dimen.text_occluded_color_alpha)
    digitZero.setVisible()
  }

  /**
   * Moves the layout containing digits one through nine into position, centered on the
   * provided SecureTouchPoint, and shows it.
   */
  private fun displayDigitsOneThroughNine(center: SecureTouchPoint) {
    // The zero is hidden first, so only the one-through-nine layout shows at its new position.
    digitZero.setInvisible()
    digitsOneThroughNine.moveTo(center.minus(centerOfScreen))
    keypadTitle.alpha = resources.getFloatCompat(R.dimen.text_occluded_color_alpha)
    starGroup.alpha = resources.getFloatCompat(R.dimen.text_occluded_color_alpha)
    digitsOneThroughNine.setVisible()
  }

  /**
   * Hides both the digits one through nine layout and the zero digit.
   * This is a convenience function that sets the invisible state of the digit elements
   */
  private fun hideAllDigits() {
    // Full alpha is restored before hiding the digits, undoing the dimming set when a digit layout
    // was shown.
    keypadTitle.alpha = resources.getFloatCompat(R.dimen.text_color_alpha)
    starGroup.alpha = resources.getFloatCompat(R.dimen.text_color_alpha)
    digitsOneThroughNine.setInvisible()
    digitZero.setInvisible()
  }

  /**
   * Factory class that returns a new instance of the [AccessibleKeypadCoordinator]
   */
  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride,
    @Main private val mainThread: Scheduler,
    private val glassSpinner: GlassSpinner,
    private val accessibilitySettings: AccessibilitySettings
  ) {
    /**
     * A new coordinator is built for each screens stream. The injected dependencies are shared
     * across instances.
     */
    fun create(screens: Observable<Screen<AccessibleKeypadScreen, Unit>>) =
      AccessibleKeypadCoordinator(
          screens = screens,
          buyerLocaleOverride = buyerLocaleOverride,
          mainThread = mainThread,
          glassSpinner = glassSpinner,
          accessibilitySettings = accessibilitySettings
      )
  }

  private fun inflateInNightMode(view: View) {
    // The keypad is added to screen_container on every attach, replacing any copy inflated by an
    // earlier attach.
    val container = view.findViewById<FrameLayout>(R.id.screen_container)
    container.removeAllViews()
    container.addView(
        view.inflateViewInNightMode(R.layout.accessible_keypad)
    )
  }
}
