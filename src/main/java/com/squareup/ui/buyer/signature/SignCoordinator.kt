/*
 * Drives a buyer signature screen on Android, with an optional tip bar and a card payment
 * agreement, from a stream of SignScreenData. When the view is attached, SignCoordinator binds its
 * views, wires the listeners and subscribes three times to the same stream: one subscription
 * rebuilds the agreement, tip bar and strings only when their inputs change, one refreshes the
 * action bar and buttons, and one reports the signature on every emission. Signature drawing
 * callbacks and tip choices are passed out through EventHandler. The nested Factory pairs injected
 * shared services with the stream and handler supplied per screen.
 */
package com.squareup.ui.buyer.signature

import android.graphics.Bitmap
import android.text.Editable
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.debounce.DebouncedTextWatcher
import com.squareup.glyph.GlyphTypeface
import com.squareup.glyph.SquareGlyphView
import com.squareup.log.OhSnapLogger
import com.squareup.noho.NohoCheckableGroup
import com.squareup.marketfont.MarketButton
import com.squareup.money.MaxMoneyScrubber
import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyLocaleHelper
import com.squareup.protos.common.CurrencyCode
import com.squareup.sdk.reader.api.R
import com.squareup.signature.SignatureAsJson
import com.squareup.signature.SignatureRenderer
import com.squareup.signature.SignatureView
import com.squareup.text.HasSelectableText
import com.squareup.text.ScrubbingTextWatcher
import com.squareup.ui.LinkSpan
import com.squareup.ui.XableEditText
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.isBlank
import com.squareup.util.ViewString
import com.squareup.util.findById
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.showSoftKeyboard
import com.squareup.util.unsubscribeOnDetach
import com.squareup.widgets.MessageView
import com.squareup.widgets.PersistentViewAnimator
import javax.inject.Inject
import rx.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.picasso.Cache
import shadow.com.squareup.workflow.ui.setBackHandler

class SignCoordinator internal constructor(
  val screenData: Observable<SignScreenData>,
  val eventHandler: SignCoordinator.EventHandler,
  val picassoCache: Cache,
  val ohSnapLogger: OhSnapLogger,
  val agreementBuilder: AgreementBuilder,
  val moneyLocaleHelper: MoneyLocaleHelper,
  val currencyCode: CurrencyCode
) : Coordinator(), SignatureView.SignatureStateListener, SignatureRenderer.BitmapProvider {
  private lateinit var signHereView: TextView
  private lateinit var tipBar: NohoCheckableGroup
  private lateinit var tipAnimator: PersistentViewAnimator
  private lateinit var customTip: XableEditText
  private lateinit var xButton: SquareGlyphView

  private lateinit var signatureView: SignatureView
  private lateinit var clearButton: MarketButton
  private lateinit var doneButton: MarketButton
  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var agreement: MessageView
  /**
   * True after "No tip" or a percentage tip is picked; the next switch to the custom tip then
   * clears that earlier tip once and resets this flag.
   */
  private var customTipIsClearable = false
  /**
   * Holds only the buttons this coordinator inflated into tipBar, so setupTipBar can remove
   * exactly those before it rebuilds.
   */
  private val tipButtons = mutableListOf<View>()
  /**
   * Remembers which XableEditText already has the text watcher, so a rebuilt tip bar does not add
   * a second watcher to the same field.
   */
  private var customTipWithWatcher: XableEditText? = null
  /**
   * The scrubber set up by the previous setupTipBar run; it is unconfigured before a new one is
   * made, so scrubbers do not stack up on the field.
   */
  private var customTipScrubber: ScrubbingTextWatcher? = null

  override fun attach(view: View) {
    super.attach(view)
    // Views must be bound first, because initialSetup and the subscriptions use these lateinit
    // fields.
    bindViews(view)
    initialSetup()

    // Handle a back key press by treating it as a cancel button tap.
    view.setBackHandler { eventHandler.onCancelButtonPressed() }

    // Set up the agreement, tip bar and strings only when the fields they depend on change.
    view.unsubscribeOnDetach {
      // The comparator treats two emissions as equal when all eight listed fields match; a change
      // to any other field, such as the title or button state, does not rebuild the tip bar, which
      // would reset the checked tip.
      screenData.distinctUntilChanged { a, b ->
        a.returnPolicy == b.returnPolicy &&
            a.res == b.res &&
            a.cardPayment == b.cardPayment &&
            a.tipInfo == b.tipInfo &&
            a.hasAutoGratuity == b.hasAutoGratuity &&
            a.useCustomTip == b.useCustomTip &&
            a.moneyFormatter == b.moneyFormatter &&
            a.useNonManualSignText == b.useNonManualSignText
      }
          .subscribe { initialSetupWithData(it) }
    }

    // Anything that fully re-renders the screen.
    view.unsubscribeOnDetach {
      // Uses full equality, so any changed field refreshes the action bar and the enabled state of
      // the buttons.
      screenData.distinctUntilChanged().subscribe { data -> updateView(data) }
    }

    // Report the current signature on every emission.
    view.unsubscribeOnDetach {
      // Has no distinct filter, so the current signature is sent out again on each emission, even
      // a repeated one.
      screenData.subscribe { updateSignature() }
    }
  }

  private fun initialSetup() {
    signatureView.setListener(this)
    signatureView.setBitmapProvider(this)
    signatureView.setSignatureColor(Color.BLACK)

    tipBar.setOnCheckedChangeListener { _, checkedId, _ ->
      when (checkedId) {
        R.id.no_tip_button -> {
          eventHandler.clearTip()
          customTipIsClearable = true
        }
        R.id.custom_tip_button -> {
          showCustomTip()
          if (customTipIsClearable) {
            eventHandler.clearTip()
            customTipIsClearable = false
          }
        }
        else -> {
          // Percentage buttons get the id TIP_OPTION_ID plus their ordinal, so this subtraction
          // gives the ordinal back; for example, id 412 calls setTip(2).
          eventHandler.setTip(checkedId - TIP_OPTION_ID)
          customTipIsClearable = true
        }
      }
    }

    clearButton.setOnClickListener(object : DebouncedOnClickListener() {
      public override fun doClick(view: View) {
        signatureView.clear()
      }
    })

    doneButton.setOnClickListener(object : DebouncedOnClickListener() {
      public override fun doClick(view: View) {
        // The bitmap is released before finish, and the signature itself has already been sent
        // through updateSignature.
        signatureView.clearBitmap() // we no longer need the image
        eventHandler.finish()
      }
    })
  }

  internal fun initialSetupWithData(data: SignScreenData) {
    val agreementText = when {
      // The refund policy link is added only when a return policy is present; otherwise null is
      // passed and the agreement is built without it.
      !isBlank(data.returnPolicy) -> {
        LinkSpan.Builder(agreement.context)
            .clickableText(R.string.buyer_view_refund_policy)
            .clickableSpan(object : LinkSpan(data.res.getColor(LinkSpan.DEFAULT_COLOR_ID)) {
              override fun onClick(widget: View) {
                eventHandler.showRefundPolicy()
              }
            })
            .asSpannable()
      }
      else -> null
    }

    val legalAgreement = agreementBuilder.buildCardPaymentAgreementForDevice(
        data.cardPayment, agreementText, data.res)

    agreement.text = legalAgreement

    setupTipBar(data)
    updateStrings(data)
  }

  internal fun updateView(data: SignScreenData) {
    updateActionBar(data)

    doneButton.isEnabled = data.doneButtonEnabled
    clearButton.isEnabled = data.clearButtonEnabled
  }

  // Inform the event handler about any signature.
  internal fun updateSignature() {
    // Gives null when nothing is signed, or when the renderer or its signature is null; otherwise
    // the encoded signature is wrapped as JSON.
    val signature = signatureView.takeIf { it.hasSigned() }?.signatureRenderer?.signature
        ?.let { SignatureAsJson(it.encode()) }
    eventHandler.updateSignature(signature)
  }

  private fun updateActionBar(data: SignScreenData) {
    if (data.isRetreatable) {
      // Both branches cancel in the same way; only the glyph shows whether the buyer goes back or
      // closes the screen.
      buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.BACK_ARROW) { eventHandler.onCancelButtonPressed() }
    } else {
      buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X) { eventHandler.onCancelButtonPressed() }
    }
    // The title is only set when non-empty; an empty subtitle clears it.
    if (data.title.isNotEmpty()) {
      buyerActionBar.setTitle(ViewString.TextString(data.title))
    }
    buyerActionBar.setSubtitle(if (data.subtitle.isEmpty()) null else ViewString.TextString(data.subtitle))
  }

  private fun setupTipBar(data: SignScreenData) {
    val inflater = LayoutInflater.from(tipBar.context)
    // Removes the buttons from the earlier run so that a new emission does not add a second set of
    // buttons.
    tipButtons.forEach { tipBar.removeView(it) }
    tipButtons.clear()

    // With no tip info, no buttons are added and tipAnimator keeps its current visibility.
    data.tipInfo.takeUnless { it == null }?.let { tips ->
      // Add the "No tip" button.
      val noTipButton =
        inflater.inflate(R.layout.signature_scaling_tip_option_item, tipBar, false) as RadioButton

      tipAnimator.visibility = View.VISIBLE

      noTipButton.text = if (data.hasAutoGratuity)
        data.res.getString(R.string.buyer_tip_no_additional_tip)
      else
        data.res.getString(R.string.buyer_tip_no_tip)

      noTipButton.id = R.id.no_tip_button
      // Placed at index 0 so it sits before any buttons that already exist in the layout, and it
      // starts checked.
      tipBar.addView(noTipButton, 0)
      tipButtons.add(noTipButton)
      tipBar.check(R.id.no_tip_button)

      // Add tip percentage options, if appropriate.
      for (tip in tips) {
        val button =
          inflater.inflate(R.layout.signature_tip_option_item, tipBar, false) as RadioButton
        button.text = tip.labelText
        // The offset keeps these ids apart from the fixed no-tip and custom-tip ids and lets the
        // check listener get the ordinal back.
        button.id = tip.ordinal + TIP_OPTION_ID
        tipBar.addView(button)
        tipButtons.add(button)
      }

      // Add "Other Tip" button if appropriate.
      if (data.useCustomTip) {
        val editText = customTip.editText
        customTipScrubber?.let { moneyLocaleHelper.unconfigure(editText as HasSelectableText, it) }
        val scrubber = moneyLocaleHelper.configure(editText as HasSelectableText)
        customTipScrubber = scrubber
        // Both moneyFormatter and customTipMaxMoney must be non-null when useCustomTip is set, or
        // the !! operators throw; the scrubber caps what the buyer can type at customTipMaxMoney.
        scrubber.addScrubber(
                MaxMoneyScrubber(
                    moneyLocaleHelper,
                    data.moneyFormatter!!,
                    data.customTipMaxMoney!!
                )
            )

        // A zero amount in the screen currency, formatted and shown as the hint in the empty
        // custom tip field.
        val formattedDefaultValue = data.moneyFormatter!!.format(MoneyBuilder.of(0L, currencyCode))
        val customTipButton =
          inflater.inflate(R.layout.signature_scaling_tip_option_item, tipBar, false) as RadioButton

        customTipButton.setOnClickListener(object : DebouncedOnClickListener() {
          public override fun doClick(view: View) {
            showCustomTip()
            xButton.visibility = View.VISIBLE
            // Any tip chosen earlier is cleared when the buyer opens the custom field, before an
            // amount is typed.
            eventHandler.clearTip()
          }
        })

        customTipButton.id = R.id.custom_tip_button
        tipBar.addView(customTipButton)
        tipButtons.add(customTipButton)

        customTip.setOnButtonClickListener(object : DebouncedOnClickListener() {
          public override fun doClick(view: View) {
            // The X button empties the field, clears the tip, checks "No tip" again and returns to
            // the tip bar.
            customTip.setText(null)

            eventHandler.clearTip()
            noTipButton.isChecked = true
            showTipBar()
          }
        })

        customTip.editText.apply {
          hint = formattedDefaultValue
          setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (!hasFocus) v.hideSoftKeyboard()
          }
        }

        if (customTipWithWatcher !== customTip) {
          customTipWithWatcher = customTip
          customTip.addTextChangedListener(object : DebouncedTextWatcher() {
            override fun doAfterTextChanged(s: Editable) {
              // Typed text is passed on only while the custom field is the visible child, so text
              // changes made while the tip bar is shown are not sent as a tip.
              if (tipAnimator.displayedChildId == customTip.id) {
                eventHandler.setCustomTip(s)
              }
            }
          })
        }

        // With an auto gratuity the buttons are labelled as an additional tip instead of a plain
        // or custom tip.
        customTipButton.text =
          if (data.hasAutoGratuity)
            data.res.getString(R.string.buyer_tip_additional_tip)
          else
            data.res.getString(R.string.buyer_tip_custom)
      }
    }
  }

  internal fun showTipBar() {
    val tipBarId = tipBar.id
    // Only switches, and hides the keyboard, when the custom field is showing; a call while the
    // tip bar is already shown does nothing.
    if (tipAnimator.displayedChildId != tipBarId) {
      tipAnimator.setDisplayedChildById(tipBarId)
      customTip.editText.hideSoftKeyboard()
    }
  }

  private fun showCustomTip() {
    // Opens the custom field and the keyboard only when the tip bar is showing, so repeated calls
    // do not request focus again.
    if (tipAnimator.displayedChildId == tipBar.id) {
      tipAnimator.setDisplayedChildById(customTip.id)
      customTip.editText.requestFocus()
      customTip.editText.showSoftKeyboard(true)
    }
  }

  private fun updateStrings(data: SignScreenData) {
    signHereView.text = if (data.useNonManualSignText) {
      data.res.getString(R.string.buyer_please_sign_here)
    } else {
      data.res.getString(R.string.buyer_please_sign_here_manual)
    }

    clearButton.text = data.res.getText(R.string.buyer_clear_signature)
    doneButton.text = data.res.getText(R.string.buyer_done_label)
  }

  /**
   * Each of the three signature callbacks tells the handler whether the canvas can be cleared, so
   * the handler can update the button state that later comes back as screen data.
   */
  override fun onSigned() {
    eventHandler.signatureActions(signatureView.canBeCleared())
    fadeInButtons()
  }

  /**
   * The prompt comes back here, but the faded controls are restored only by onSigned.
   */
  override fun onClearedSignature() {
    eventHandler.signatureActions(signatureView.canBeCleared())
    signHereView.visibility = View.VISIBLE
  }

  override fun onStartedSigning() {
    eventHandler.signatureActions(signatureView.canBeCleared())
    // The prompt is hidden and the surrounding controls fade while a stroke is drawn, and onSigned
    // restores them.
    signHereView.visibility = View.INVISIBLE
    fadeOutButtons()
  }

  private fun fadeOutButtons() {
    // Only alpha is animated, so the faded controls stay visible and keep taking input.
    buyerActionBar.animate()
        .alpha(0.5f)
        .setDuration(FADE_DURATION_MS.toLong())

    tipBar.animate()
        .alpha(0.5f)
        .setDuration(FADE_DURATION_MS.toLong())
    agreement.animate()
        .alpha(0.5f)
        .setDuration(FADE_DURATION_MS.toLong())
  }

  private fun fadeInButtons() {
    buyerActionBar.animate()
        .alpha(1f)
        .setDuration(FADE_DURATION_MS.toLong())
    tipBar.animate()
        .alpha(1f)
        .setDuration(FADE_DURATION_MS.toLong())
    agreement.animate()
        .alpha(1f)
        .setDuration(FADE_DURATION_MS.toLong())
  }

  override fun createSignatureBitmap(
    width: Int,
    height: Int
  ): Bitmap {
    // Sizes are clamped to at least 1, because Bitmap.createBitmap rejects a width or height of
    // zero.
    val newWidth = Math.max(1, width)
    val newHeight = Math.max(1, height)
    var attempt = 0

    while (true) {
      try {
        // ALPHA_8 keeps one byte per pixel, which is enough for the single signature colour.
        return Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ALPHA_8)
      } catch (e: IllegalArgumentException) {
        // Add the requested size to the message when the bitmap is too large.
        val msg = e.message
        if (msg != null && msg.contains("bitmap size exceeds")) {
          throw IllegalArgumentException("$msg: ${newWidth}x$newHeight", e)
        } else {
          throw e
        }
      } catch (e: OutOfMemoryError) {
        // Only the first failure clears the image cache and asks for a garbage collection; later
        // tries only wait.
        if (attempt == 0) {
          picassoCache.clear()
          Runtime.getRuntime()
              .gc()
        }

        ohSnapLogger.log(
            OhSnapLogger.EventType.WARNING,
            "Could not create ${newWidth}x$newHeight signature bitmap, attempt $attempt"
        )
        // Allows five tries in all: the attempts numbered 0 to 4 each log, and after the fifth
        // failure the counter reaches 5 and the error is thrown again.
        if (++attempt == 5) {
          throw e
        }

        // Waits 200 ms on the calling thread before trying again.
        SystemClock.sleep(200L)
      }
    }
  }

  private fun bindViews(view: View) {
    signHereView = view.findById(R.id.please_sign_here)
    tipBar = view.findById(R.id.tip_bar)
    tipAnimator = view.findById(R.id.tip_animator)
    customTip = view.findById(R.id.custom_tip)
    xButton = view.findById(R.id.x_button)
    signatureView = view.findById(R.id.signature_canvas)
    clearButton = view.findById(R.id.sign_clear_button)
    doneButton = view.findById(R.id.sign_done_button)
    buyerActionBar = view.findById(R.id.buyer_action_bar)
    agreement = view.findById(R.id.agreement_label)
  }

  /**
   * Takes the shared injected services, so that callers give only the stream and event handler for
   * each screen.
   */
  class Factory @Inject constructor(
    val picassoCache: Cache,
    val ohSnapLogger: OhSnapLogger,
    val agreementBuilder: AgreementBuilder,
    val moneyLocaleHelper: MoneyLocaleHelper,
    val currencyCode: CurrencyCode
  ) {

    fun create(
      screenData: Observable<SignScreenData>,
      eventHandler: EventHandler
    ): SignCoordinator = SignCoordinator(
        screenData,
        eventHandler,
        picassoCache,
        ohSnapLogger,
        agreementBuilder,
        moneyLocaleHelper,
        currencyCode
    )
  }

  interface EventHandler {
    fun onCancelButtonPressed()
    fun signatureActions(signatureViewIsClearable: Boolean)
    fun updateSignature(signature: SignatureAsJson?)

    /**
     * index is the ordinal of the chosen tip option, recovered from the button id.
     */
    fun setTip(index: Int)
    fun clearTip()
    /**
     * Gets the raw text typed in the custom field, already limited by the scrubber.
     */
    fun setCustomTip(tip: CharSequence)
    fun showRefundPolicy()

    fun finish()
  }

  companion object {
    private const val FADE_DURATION_MS = 200
    /**
     * Offset added to tip ordinals to form button ids; the check listener subtracts it to get the
     * ordinal back.
     */
    private const val TIP_OPTION_ID = 410
  }
}
