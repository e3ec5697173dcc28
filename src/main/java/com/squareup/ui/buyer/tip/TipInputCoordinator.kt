/*
 * Drives the buyer's custom tip entry view: it binds the action bar, amount field, confirm button
 * and percentage hint, then re-renders each time the buyer locale override or the screen emits.
 * Each render wires back and up navigation to the screen's exit callback and installs a money
 * scrubber capped at the screen's maximum. It also sends the raw field text to the screen when
 * confirm is tapped. A text watcher recomputes the title as base total plus typed tip, adding a
 * subtitle once the tip is positive. Listeners are replaced on each render and tracked in nullable
 * fields, so repeated emissions do not stack them.
 */
package com.squareup.ui.buyer.tip

import android.text.Editable
import android.view.View
import android.widget.TextView
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.glyph.GlyphTypeface.Glyph.BACK_ARROW
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyLocaleHelper
import com.squareup.money.MoneyScrubber
import com.squareup.money.WholeUnitAmountScrubber.ZeroState.NOT_BLANKABLE
import com.squareup.noho.NohoButton
import com.squareup.noho.NohoEditText
import com.squareup.phrase.Phrase
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.EmptyTextWatcher
import com.squareup.text.ScrubbingTextWatcher
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.Percentage
import com.squareup.util.ViewString
import com.squareup.util.ViewString.TextString
import com.squareup.util.findById
import com.squareup.util.rx2.Observables
import com.squareup.util.setVisibleOrGone
import com.squareup.util.subscribeWith
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.math.round
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler

class TipInputCoordinator private constructor(
  private val screen: Observable<Screen<TipInputScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val moneyLocaleHelper: MoneyLocaleHelper
) : Coordinator() {
  /**
   * Scrubber from the latest render, kept so the next render can unconfigure it before installing
   * a new one.
   */
  private var customTipScrubber: ScrubbingTextWatcher? = null
  /**
   * Title watcher from the latest render, removed before the next one is added so that only one is
   * active.
   */
  private var titleWatcher: EmptyTextWatcher? = null
  /**
   * Assigned in bindViews at the start of attach, so update must not run before attach.
   */
  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var inputField: NohoEditText
  private lateinit var confirmButton: NohoButton
  private lateinit var percentageHint: TextView

  override fun attach(view: View) {
    bindViews(view)

    // Setup view
    inputField.post { inputField.focusAndShowKeyboard() }

    // Pairs the latest locale factory with the latest screen, so a change to either one re-runs
    // update.
    Observables.combineLatest(
        buyerLocaleOverride.localeOverrideFactory(),
        screen
    )
        .subscribeWith(view) { (localeOverrideFactory, screen) ->
          update(localeOverrideFactory, screen.unwrapV2Screen, view)
        }
  }

  private fun update(
    localeOverrideFactory: LocaleOverrideFactory,
    screen: TipInputScreen,
    view: View
  ) {
    // Back and up both call the newest screen's exit callback, because each emission rebinds them.
    view.setBackHandler {
      screen.onExitCustomClicked.invoke(Unit)
    }

    buyerActionBar.setupUpGlyph(BACK_ARROW) { screen.onExitCustomClicked.invoke(Unit) }
    updateTitleAndSubtitle(screen, localeOverrideFactory)

    titleWatcher?.let { inputField.removeTextChangedListener(it) }
    // Captures this render's screen and locale, so typed text is always measured against the
    // latest values.
    val watcher = object : EmptyTextWatcher() {
      override fun afterTextChanged(s: Editable) {
        updateTitleAndSubtitle(screen, localeOverrideFactory)
      }
    }
    titleWatcher = watcher
    inputField.addTextChangedListener(watcher)

    formatTipInput(localeOverrideFactory, screen)

    // The hint shows zero in the screen's currency, formatted for the override locale.
    inputField.hint =
        getFormattedAmount(localeOverrideFactory, MoneyBuilder.of(0, screen.currencyCode))

    confirmButton.setText(localeOverrideFactory.res.getString(R.string.add))
    confirmButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        // Sends the field text unparsed, with its formatting, to the screen callback.
        screen.onInformationEntered(
            inputField.text.toString()
        )
      }
    })
  }

  private fun updateTitleAndSubtitle(
    screen: TipInputScreen,
    localeOverrideFactory: LocaleOverrideFactory
  ) {
    val inputText = inputField.text.toString()
    val title: ViewString
    val subtitle: ViewString?
    if (inputText.isNotEmpty()) {
      val baseAmount = screen.totalAmount.amount
      // Text that cannot be parsed counts as no tip. For example, a base of 1000 and a tip of 250
      // give a title formatted from 1250.
      val tipAmount = moneyLocaleHelper.extractMoney(inputField.text.toString())?.amount ?: 0L
      val totalAmount = MoneyBuilder.of(baseAmount + tipAmount, screen.currencyCode)
      title = TextString(getFormattedAmount(localeOverrideFactory, totalAmount))
      // The subtitle pairs the formatted base with the tip exactly as typed, not reformatted.
      subtitle = if (tipAmount > 0) {
        val baseAmountString =
          getFormattedAmount(localeOverrideFactory, screen.totalAmount).toString()
        TextString(
            Phrase.from(localeOverrideFactory.resources, R.string.buyer_amount_tip_action_bar)
                .put("amount", baseAmountString)
                .put("tip", inputText)
                .format()
                .toString()
        )
      } else {
        null
      }
      updatePercentageHint(tipAmount, baseAmount, localeOverrideFactory)
    } else {
      title = TextString(getFormattedAmount(localeOverrideFactory, screen.totalAmount))
      subtitle = null
    }
    buyerActionBar.setTitle(title)
    buyerActionBar.setSubtitle(subtitle)
  }

  private fun updatePercentageHint(
    tipAmount: Long,
    originalAmount: Long,
    localeOverrideFactory: LocaleOverrideFactory
  ) {
    // The tip as a fraction of the base (250 / 1000 = 0.25) goes through Percentage.fromRate and
    // is rounded to a whole number. The hint shows only when that number is above zero, so very
    // small tips hide it.
    val percentage = Percentage.fromRate(tipAmount.toDouble() / originalAmount).doubleValue()
    val percentageInt = round(percentage).toInt()
    val isVisible = percentageInt > 0

    percentageHint.setVisibleOrGone(isVisible)
    if (isVisible) {
      percentageHint.text =
          Phrase.from(localeOverrideFactory.resources, R.string.buyer_display_tip_percentage_hint)
              .put("percent", percentageInt)
              .format()
              .toString()
    }
  }

  private fun getFormattedAmount(
    localeOverrideFactory: LocaleOverrideFactory,
    amount: Money
  ): CharSequence = localeOverrideFactory.moneyFormatter.format(amount)

  /**
   * Sets up a [MoneyScrubber] on the input field, capped at the custom tip maximum,
   * that pays attention to the [BuyerLocaleOverride].
   */
  private fun formatTipInput(
    localeOverrideFactory: LocaleOverrideFactory,
    screen: TipInputScreen
  ) {
    // Detaches the previous render's scrubber so that only one scrubber formats the field.
    customTipScrubber?.let { moneyLocaleHelper.unconfigure(inputField, it) }

    // Caps typed amounts at the screen's custom tip maximum and formats them with the override
    // locale's money formatter.
    val moneyScrubber = MoneyScrubber(
        screen.currencyCode,
        localeOverrideFactory.moneyFormatter,
        screen.customTipMaxMoney.amount,
        NOT_BLANKABLE
    )

    customTipScrubber = moneyLocaleHelper.configure(inputField, moneyScrubber)
  }

  private fun bindViews(view: View) {
    buyerActionBar = view.findById(R.id.buyer_action_bar)
    inputField = view.findById(R.id.input_field)
    confirmButton = view.findById(R.id.confirm_button)
    percentageHint = view.findById(R.id.percentage_hint)
  }

  /**
   * Supplies injected dependencies, while the screen stream is passed to create. The constructor
   * is private, so instances come only from here.
   */
  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride,
    private val moneyLocaleHelper: MoneyLocaleHelper
  ) {
    fun create(screens: Observable<Screen<TipInputScreen, Unit>>): TipInputCoordinator = TipInputCoordinator(
        screens,
        buyerLocaleOverride,
        moneyLocaleHelper
    )
  }
}
