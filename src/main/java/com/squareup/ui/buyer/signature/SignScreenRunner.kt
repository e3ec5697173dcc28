/*
 * Builds and updates the view state for the buyer signature screen and handles its events. On
 * scope entry it waits for the first buyer locale override, then fills a BehaviorRelay with
 * SignScreenData in steps: total and layout, card agreement details, retreat and sign-text flags,
 * tip choices, then title and subtitle. Later events (signature drawn, tip chosen, cleared or
 * typed) write to the Transaction and then call updateScreenData, so the subtitle follows the
 * current tip. Every update copies the relay's latest value, so initialSetup must push the first
 * value before any other method reads it.
 */
package com.squareup.ui.buyer.signature

import android.os.Bundle
import com.jakewharton.rxrelay.BehaviorRelay
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterTapName
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.dagger.SingleIn
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.money.MoneyLocaleHelper
import com.squareup.payment.Payment
import com.squareup.payment.RequiresCardAgreement
import com.squareup.payment.TipDeterminerFactory
import com.squareup.payment.Transaction
import com.squareup.protos.common.Money
import com.squareup.protos.common.tipping.TipOption
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.signature.SignatureAsJson
import com.squareup.text.Formatter
import com.squareup.tipping.TippingCalculator
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.buyer.BuyerAmountTextProvider
import com.squareup.ui.buyer.BuyerScopeRunner
import com.squareup.util.Device
import com.squareup.util.Percentage
import javax.inject.Inject
import rx.Observable
import shadow.com.squareup.mortar.subscribeWith
import shadow.flow.Flow
import shadow.mortar.MortarScope
import shadow.mortar.bundler.Bundler

/**
 * Logic and view data for the signature screen, driven by [SignCoordinator] events.
 */
@SingleIn(SignScreen::class)
class SignScreenRunner @Inject constructor(
  private val device: Device,
  private val transaction: Transaction,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val buyerAmountTextProvider: BuyerAmountTextProvider,
  private val tutorialCore: TutorialCore,
  private val settings: AccountStatusSettings,
  private val buyerScopeRunner: BuyerScopeRunner,
  private val flow: Flow,
  private val moneyLocaleHelper: MoneyLocaleHelper,
  private val tipDeterminerFactory: TipDeterminerFactory,
  private val analytics: Analytics
) : Bundler, SignCoordinator.EventHandler {
  /**
   * Assigned only when a tip is asked on this screen rather than on a separate one, so setupTip
   * and setTip by index depend on that path having run.
   */
  private lateinit var tipOptions: List<TipOption>
  /**
   * Set in initialSetup; every formatter and resource lookup below reads it, so those methods only
   * work after the first locale override arrives.
   */
  private lateinit var localeOverrideFactory: LocaleOverrideFactory
  /**
   * True only for a key-entered card, which needs no signature; signatureActions ORs it with
   * whether the pad has strokes.
   */
  private var doneButtonEnabled: Boolean = false
  /**
   * True when tipping uses a separate screen; it makes cancel go back and skips tip setup here.
   */
  private var canRetreat: Boolean = false
  private lateinit var payment: Payment

  /**
   * Keeps the latest SignScreenData; each update reads value!! and copies it, so the relay must be
   * seeded before any update.
   */
  private val viewDataRelay = BehaviorRelay.create<SignScreenData>()

  /**
   * Takes only the first emission, bound to the scope's lifetime, so setup runs once per scope.
   */
  override fun onEnterScope(scope: MortarScope) {
    buyerLocaleOverride.localeOverrideFactory()
        .firstOrError()
        .subscribeWith(scope) { localeOverrideFactory ->
          initialSetup(localeOverrideFactory)
        }
  }

  override fun onExitScope() {
  }

  override fun getMortarBundleKey(): String {
    return SignScreen::class.java.name
  }

  override fun onSave(outState: Bundle?) {
  }

  override fun onLoad(savedInstanceState: Bundle?) {
    tutorialCore.post("Shown SignScreen")
  }

  private fun initialSetup(localeOverrideFactory: LocaleOverrideFactory) {
    this.localeOverrideFactory = localeOverrideFactory

    // Seeds the relay; every later copy step depends on this first value.
    viewDataRelay.call(
        SignScreenData(
            localeOverrideFactory.res,
            buyerAmountTextProvider.getFormattedTotalAmount(localeOverrideFactory.moneyFormatter),
            device.isTabletAtLeast10Inches
        )
    )

    // Throws IllegalArgumentException with this message when the transaction has no payment.
    payment = requireNotNull(transaction.payment) {
      "Transaction must have a payment."
    }

    var canRequireSignature = true
    var askForTip = false
    var customTipMaxMoney: Money? = null
    // Only payments implementing RequiresCardAgreement get card details, return policy and tip
    // logic; any other payment keeps a signature required and asks for no tip.
    val requiresCardAgreement = payment as? RequiresCardAgreement
    if (requiresCardAgreement != null) {
      val card = requiresCardAgreement.card
      if (card.isManual) {
        // Key-entered card: enable the done button and don't require a signature
        doneButtonEnabled = true
        canRequireSignature = false
      }

      val signData = viewDataRelay.value!!
      val returnPolicy = settings.returnPolicy
      viewDataRelay.call(
          signData.copy(
              doneButtonEnabled = doneButtonEnabled,
              returnPolicy = returnPolicy,
              cardPayment = requiresCardAgreement
          )
      )

      val tippingPayment = transaction.requireTippingPayment()
      // A tip is asked here only if the tipping payment asks for one and the current tender's tip
      // determiner does not show a pre-auth tip screen.
      askForTip = tippingPayment.askForTip() &&
          !tipDeterminerFactory.createForCurrentTender().showPreAuthTipScreen()

      if (askForTip) {
        if (tippingPayment.useSeparateTippingScreen()) {
          // Tipping happens on a separate screen, so cancel goes back instead of cancelling.
          this.canRetreat = true
        } else {
          customTipMaxMoney = tippingPayment.customTipMaxMoney
          tipOptions = tippingPayment.tipOptions
        }
      }
    }

    viewDataRelay.call(
        viewDataRelay.value!!.copy(
            isRetreatable = canRetreat,
            useNonManualSignText = canRequireSignature
        )
    )

    // Example: askForTip true with a separate tipping screen sets canRetreat true, so no tip
    // options are built here.
    if (askForTip && !canRetreat) {
      setupTip(customTipMaxMoney)
    }

    updateScreenData()
  }

  private fun setupTip(customTipMaxMoney: Money?) {
    val buyerTipOptions: MutableList<TipOptionInfo> = ArrayList()
    val moneyFormatter: Formatter<Money> = localeOverrideFactory.moneyFormatter
    val percentageFormatter = localeOverrideFactory.percentageFormatter
    val moneyBuilderFormatter = localeOverrideFactory.shortMoneyFormatter
    var index = 0
    // index equals the option's position in tipOptions, which setTip(index) uses to look it back
    // up; a percentage label wins over a money label when both exist.
    for (tipOption in tipOptions) {
      val labelText = if (tipOption.percentage != null) {
        percentageFormatter.format(Percentage.fromDouble(tipOption.percentage))
      } else {
        moneyBuilderFormatter.format(tipOption.tip_money)
      }
      buyerTipOptions.add(TipOptionInfo(labelText, index))
      index += 1
    }

    viewDataRelay.call(
        viewDataRelay.value!!.copy(
            tipInfo = buyerTipOptions,
            hasAutoGratuity = transaction.hasAutoGratuity(),
            useCustomTip = TippingCalculator.shouldAskForCustomAmount(
                transaction.tipSettings,
                customTipMaxMoney
            ),
            moneyFormatter = moneyFormatter,
            customTipMaxMoney = customTipMaxMoney
        )
    )
  }

  /**
   * Subtitle is chosen in order: a non-zero tip shows the amount due with gratuity and tip;
   * otherwise a large tablet tipping on this screen shows the add-a-tip cue; otherwise it is
   * empty. The title is always the recomputed total.
   */
  fun updateScreenData() {
    val amountDueAutoGratuityAndTip: String
    val tippingPayment = transaction.requireTippingPayment()
    if (transaction.hasNonZeroTip()) {
      val res = localeOverrideFactory.res
      amountDueAutoGratuityAndTip =
        buyerAmountTextProvider.getFormattedAmountDueAutoGratuityAndTip(
            res, localeOverrideFactory.moneyFormatter
        )
          .toString()
    } else if (tippingPayment.askForTip() && !tippingPayment.useSeparateTippingScreen() &&
        device.isTabletAtLeast10Inches) {
      // Display an "Add a tip" cue on tablets of at least 10 inches.
      amountDueAutoGratuityAndTip = localeOverrideFactory
        .res
        .getString(R.string.buyer_add_a_tip)
    } else {
      // When there is no tip or tipping is not enabled, tip amount is empty.
      amountDueAutoGratuityAndTip = ""
    }

    viewDataRelay.call(
        viewDataRelay.value!!.copy(
            title = buyerAmountTextProvider.getFormattedTotalAmount(
                localeOverrideFactory.moneyFormatter
            ),
            subtitle = amountDueAutoGratuityAndTip
        )
    )
  }

  /**
   * Done is enabled for a key-entered card or once the pad has something to clear; clear follows
   * the pad alone.
   */
  override fun signatureActions(signatureViewIsClearable: Boolean) {
    viewDataRelay.call(
        viewDataRelay.value!!.copy(
            doneButtonEnabled = doneButtonEnabled || signatureViewIsClearable,
            clearButtonEnabled = signatureViewIsClearable
        )
    )
    updateScreenData()
  }

  override fun updateSignature(signature: SignatureAsJson?) {
    // Writes the signature only when a payment exists; a null signature is passed through as is.
    if (transaction.hasPayment()) {
      transaction.requireSignedPayment()
          .setVectorSignature(signature)
    }
  }

  override fun clearTip() {
    transaction.clearTip()
    updateScreenData()
  }

  override fun setTip(index: Int) {
    // index comes from TipOptionInfo.ordinal; an index outside tipOptions throws.
    val tipOption = tipOptions[index]
    analytics.logTap(RegisterTapName.TIP_SELECTED_AMOUNT)
    setTip(tipOption.tip_money, Percentage.fromNullableDouble(tipOption.percentage))
  }

  override fun setCustomTip(tip: CharSequence) {
    // Text that yields no money amount clears the tip instead of setting one.
    val amount = moneyLocaleHelper.extractMoney(tip)
    if (amount == null) {
      clearTip()
      return
    }

    // The percentage basis is the payment's tender amount, or the amount due without a payment;
    // for example a tip of 150 over a basis of 1000 gives a rate of 0.15.
    val basis: Money = if (transaction.hasPayment()) {
      transaction.requirePayment().tenderAmount
    } else {
      transaction.amountDue
    }

    val percentage = Percentage.fromRate(amount.amount!!.toDouble() / basis.amount!!.toDouble())
    analytics.logTap(RegisterTapName.TIP_CUSTOM_AMOUNT)
    setTip(amount, percentage)
  }

  /**
   * Shared by preset and custom tips: stores the tip on the tipping payment, then refreshes the
   * subtitle.
   */
  fun setTip(
    tipMoney: Money,
    percentage: Percentage?
  ) {
    transaction.requireTippingPayment()
        .setTip(tipMoney, percentage)
    updateScreenData()
  }

  override fun showRefundPolicy() {
    // Fills business_name into the localized phrase; businessName!! throws if the setting is null.
    val title = localeOverrideFactory.res
        .phrase(R.string.buyer_refund_policy_title)
        .put("business_name", settings.userSettings.businessName!!)
        .format()
        .toString()
    flow.set(RefundPolicyDialogCard(RefundPolicy(title, settings.returnPolicy)))
  }

  /**
   * With a separate tipping screen cancel returns to the previous screen; otherwise the scope
   * runner is asked to confirm cancelling the payment, passing false.
   */
  override fun onCancelButtonPressed() {
    if (canRetreat) {
      flow.goBack()
    } else {
      buyerScopeRunner.confirmCancelPayment(false)
    }
  }

  override fun finish() {
    buyerScopeRunner.showReceiptScreen()
  }

  /**
   * Subscribers get the latest screen data at once, then each later update.
   */
  fun screenData(): Observable<SignScreenData> = viewDataRelay

  /**
   * A tip option for display.
   * @param labelText either a money amount or a percentage
   * @param ordinal index of the tip option, passed back to [setTip]
   */
  class TipOptionInfo(
    val labelText: CharSequence,
    val ordinal: Int
  )
}
