/*
 * Draws the buyer tip-selection screen and turns buyer taps into TipScreen events. attach binds
 * three views first and then combines the locale override stream with the screen stream. Each new
 * pair of values reruns update. update rebuilds the title, the call to action, one primary button
 * per tip option, the secondary custom-tip and no-tip buttons, and the language button, using the
 * override's formatters and resources. Factory holds the injected dependencies and takes only the
 * screen stream.
 */
package com.squareup.ui.buyer.tip

import android.view.View
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.debounce.Debouncers
import com.squareup.glyph.GlyphTypeface
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.marketfont.MarketTextView
import com.squareup.money.MoneyBuilder
import com.squareup.protos.common.tipping.TipOption
import com.squareup.sdk.reader.api.R
import com.squareup.tipping.FormattedTipOption
import com.squareup.tipping.TipOptions
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.buyer.BuyerActionContainer
import com.squareup.ui.buyer.BuyerActionContainer.Config
import com.squareup.ui.buyer.BuyerActionContainer.PrimaryButtonInfo
import com.squareup.ui.buyer.BuyerActionContainer.SecondaryButtonInfo
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.ui.buyer.tip.TipScreen.Event.BuyerLanguageClicked
import com.squareup.ui.buyer.tip.TipScreen.Event.CustomTipClicked
import com.squareup.ui.buyer.tip.TipScreen.Event.ExitTipClicked
import com.squareup.ui.buyer.tip.TipScreen.Event.TipSelected
import com.squareup.util.Percentage
import com.squareup.util.ViewString.TextString
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.setVisibleOrGone
import com.squareup.util.rx2.Observables
import com.squareup.util.subscribeWith
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler

class TipCoordinator private constructor(
  private val screen: Observable<Screen<TipScreen, Unit>>,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val tutorialCore: TutorialCore
) : Coordinator() {
  /**
   * These lateinit views are assigned by bindViews at the start of attach, so update must not run
   * before attach.
   */
  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var buyerActionContainer: BuyerActionContainer
  private lateinit var languageSelectionButton: MarketTextView

  override fun attach(view: View) {
    super.attach(view)
    bindViews(view)

    // combineLatest emits once both sources have produced a value, and again whenever either
    // emits. A locale change therefore redraws the current screen in the new language.
    Observables.combineLatest(
        buyerLocaleOverride.localeOverrideFactory(),
        screen
    ).subscribeWith(view) { (factory, screen) ->
      update(factory, screen.unwrapV2Screen, view)
    }
    // Posted once per attach, after the subscription is set up.
    tutorialCore.post("Shown TipScreen")
  }

  private fun update(
    localeOverrideFactory: LocaleOverrideFactory,
    tipScreen: TipScreen,
    view: View
  ) {
    // Back and the X glyph both send ExitTipClicked. The handlers are reassigned on every update,
    // so they always call the latest screen's onEvent.
    view.setBackHandler { tipScreen.onEvent(ExitTipClicked) }
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X) {
      buyerActionBar.hideSoftKeyboard()
      tipScreen.onEvent(ExitTipClicked)
    }

    // The title shows the total amount, formatted with the override's money formatter so it
    // follows the buyer's chosen locale.
    val formattedTotal = localeOverrideFactory.moneyFormatter.format(tipScreen.totalAmount)
    buyerActionBar.setTitle(TextString(formattedTotal))

    val buttonText = localeOverrideFactory.res.getString(getCallToActionStringId(tipScreen))
    buyerActionContainer.setCallToAction(TextString(buttonText))
    // Built from the same tipOptions list that createPrimaryActionOptions indexes in parallel, so
    // the two lists are read position by position.
    val formattedTipOptions = TipOptions.buildFormattedTipOptions(
        tipScreen.tipOptions,
        localeOverrideFactory.moneyFormatter,
        localeOverrideFactory.percentageFormatter,
        localeOverrideFactory.shortMoneyFormatter
    )
    val primaryActionButtons = createPrimaryActionOptions(
        tipScreen.onEvent,
        tipScreen.tipOptions,
        formattedTipOptions
    )
    val secondaryActionButtons = createSecondaryActionOptions(tipScreen, localeOverrideFactory)
    buyerActionContainer.config = (
        Config(
            primaryActionButtons,
            secondaryActionButtons
        )
    )

    languageSelectionButton.setVisibleOrGone(tipScreen.showLanguageSelection)
    languageSelectionButton.text = localeOverrideFactory.localeFormatter.displayLanguage()
    languageSelectionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
        localeOverrideFactory.res.getDrawable(R.drawable.language_flag),
        null,
        null,
        null
    )
    languageSelectionButton.setOnClickListener(Debouncers.debounce {
      tipScreen.onEvent(BuyerLanguageClicked)
    })
  }

  /**
   * With auto gratuity the call to action uses different wording from the plain add-a-tip prompt.
   */
  private fun getCallToActionStringId(tipScreen: TipScreen): Int =
    if (tipScreen.hasAutoGratuity) {
      R.string.auto_gratuity_add_a_tip
    } else {
      R.string.buyer_add_a_tip
    }

  private fun createPrimaryActionOptions(
    onEvent: (TipScreen.Event) -> Unit,
    tipOptions: List<TipOption>,
    formattedTipOptions: List<FormattedTipOption>
  ): List<PrimaryButtonInfo> {
    val primaryActionButtons = mutableListOf<PrimaryButtonInfo>()

    // Makes one button per tip option, in list order. For example, three options give three
    // buttons, and tapping the second reports the second option's money and percentage.
    for (i in tipOptions.indices) {
      primaryActionButtons.add(
          PrimaryButtonInfo(
              TextString(formattedTipOptions[i].topLine),
              {
                buyerActionContainer.hideSoftKeyboard()
                val tip = tipOptions[i].tip_money
                // The option's percentage may be null, which is why the nullable conversion is
                // used here.
                val percentage = Percentage.fromNullableDouble(
                    tipOptions[i].percentage)
                onEvent(TipSelected(tip, percentage))
              },
              if (formattedTipOptions[i].bottomLine.isNullOrEmpty()) {
                null
              } else {
                TextString(formattedTipOptions[i].bottomLine)
              })
      )
    }

    return primaryActionButtons
  }

  private fun createSecondaryActionOptions(
    screen: TipScreen,
    localeOverrideFactory: LocaleOverrideFactory
  ): List<SecondaryButtonInfo> {
    val options = mutableListOf<SecondaryButtonInfo>()
    val customTipStringId: Int
    val noTipStringId: Int
    // Auto gratuity switches both labels to their additional-tip variants.
    if (screen.hasAutoGratuity) {
      customTipStringId = R.string.buyer_tip_additional_tip
      noTipStringId = R.string.buyer_tip_no_additional_tip
    } else {
      customTipStringId = R.string.buyer_tip_custom
      noTipStringId = R.string.buyer_tip_no_tip
    }

    // The custom-tip button appears only when isUsingCustomTip is set. The no-tip button below is
    // always added and always comes last.
    if (screen.isUsingCustomTip) {
      options.add(
          SecondaryButtonInfo(
              TextString(localeOverrideFactory.res.getString(customTipStringId)),
              {
                screen.onEvent(CustomTipClicked)
              }
          ))
    }

    options.add(
        SecondaryButtonInfo(
            TextString(localeOverrideFactory.res.getString(noTipStringId)),
            {
              buyerActionContainer.hideSoftKeyboard()
              // No tip is reported as zero money in the total's currency plus a zero percentage.
              // For example, a total in USD gives a TipSelected of 0 USD and 0%.
              val zeroMoney = MoneyBuilder.of(0, screen.totalAmount.currency_code)
              screen.onEvent(
                  TipSelected(
                      zeroMoney,
                      Percentage.fromInt(0)
                  )
              )
            })
    )
    return options
  }

  /**
   * Looks up the action bar, action container and language button by id in the attached view.
   */
  private fun bindViews(view: View) {
    buyerActionBar = view.findViewById(R.id.buyer_action_bar)
    buyerActionContainer = view.findViewById(R.id.noho_buyer_action_container)
    languageSelectionButton = view.findViewById(R.id.switch_language_button)
  }

  class Factory @Inject constructor(
    private val buyerLocaleOverride: BuyerLocaleOverride,
    private val tutorialCore: TutorialCore
  ) {
    fun create(screens: Observable<Screen<TipScreen, Unit>>): TipCoordinator =
        TipCoordinator(screens, buyerLocaleOverride, tutorialCore)
  }
}
