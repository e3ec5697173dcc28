/*
 * Shows the buyer tip step as one of two legacy screens, chosen by TipState: preset tip options or
 * a custom amount entry. Each render re-reads the transaction for the tipping payment and the
 * amount to tip on. Screen events either switch between the two states or set a tip on the payment
 * and emit a TipResult for the parent. A lifecycle worker keeps the tip reader handler registered
 * while this workflow renders.
 */
package com.squareup.ui.buyer.tip

import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterTapName
import com.squareup.money.MoneyLocaleHelper
import com.squareup.payment.AcceptsTips
import com.squareup.payment.Transaction
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.CAN_USE_BUYER_LANGUAGE_SELECTION
import com.squareup.thread.Main
import com.squareup.ui.buyer.tip.TipScreen.Event.BuyerLanguageClicked
import com.squareup.ui.buyer.tip.TipScreen.Event.CustomTipClicked
import com.squareup.ui.buyer.tip.TipScreen.Event.ExitTipClicked
import com.squareup.ui.buyer.tip.TipScreen.Event.TipSelected
import com.squareup.util.Device
import com.squareup.util.Percentage
import javax.inject.Inject
import kotlin.Unit
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.LifecycleWorker
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacyintegration.createLegacyLauncher
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.runningWorker

/**
 * Drives the buyer tip flow: quick tip selection and custom tip entry.
 */
class RealTipWorkflow @Inject constructor(
  private val transaction: Transaction,
  private val tipReaderHandler: TipReaderHandler,
  private val currencyCode: CurrencyCode,
  private val moneyLocaleHelper: MoneyLocaleHelper,
  private val device: Device,
  private val features: Features,
  @Main.Immediate
  private val mainDispatcher: CoroutineDispatcher,
  private val analytics: Analytics
) : StatefulWorkflow<Unit, TipState, TipResult, Screen<*, *>>(), TipWorkflow {

  /**
   * Fresh starts and restores both go through TipState.start, which receives the snapshot even
   * when it is null.
   */
  override fun initialState(
    input: Unit,
    snapshot: Snapshot?
  ): TipState = TipState.start(snapshot)

  /**
   * TipState.start must be able to read whatever toSnapshot writes, or restored sessions lose
   * their screen.
   */
  override fun snapshotState(state: TipState): Snapshot = state.toSnapshot()

  /**
   * Keeps the tip reader handler registered while this worker is running.
   */
  private val tipReaderRegistrar = object : LifecycleWorker() {
    override fun onStarted() {
      tipReaderHandler.register()
    }

    override fun onStopped() {
      tipReaderHandler.unregister()
    }
  }

  override fun render(
    input: Unit,
    state: TipState,
    context: RenderContext<TipState, in TipResult>
  ): Screen<*, *> {
    // The same worker instance is passed on every render, so it keeps running instead of
    // restarting; once it stops, the handler is unregistered.
    context.runningWorker(tipReaderRegistrar)

    // The same object supplies the options and the maximum custom tip, and it also receives the
    // chosen tip.
    val tips = transaction.requireTippingPayment()
    val isTabletAtLeast10Inches = device.isTabletAtLeast10Inches
    // Tips are based on the payment's tender amount when a payment exists, and otherwise on the
    // transaction's amount due.
    val tenderAmount = if (transaction.hasPayment()) {
      transaction.requirePayment().tenderAmount
    } else {
      transaction.amountDue
    }
    return when (state) {
      is TipState.QuickTip -> {
        val screen = TipScreen(
          totalAmount = tenderAmount,
          hasAutoGratuity = transaction.hasAutoGratuity(),
          isTablet10Inch = isTabletAtLeast10Inches,
          isUsingCustomTip = transaction.tipSettings.isUsingCustomAmounts,
          showLanguageSelection = features.isEnabled(CAN_USE_BUYER_LANGUAGE_SELECTION),
          tipOptions = tips.tipOptions,
          onEvent = context.onEvent { event ->
            when (event) {
              is TipSelected -> {
                analytics.logTap(RegisterTapName.TIP_SELECTED_AMOUNT)
                // The tip is stored on the payment before TipEntered is emitted, so the parent
                // sees it already set.
                tips.setTip(event.money, event.percentage)
                emitOutput(TipResult.TipEntered)
              }
              // This is the only quick-tip event handled here; the others return control to the
              // parent as output.
              CustomTipClicked -> enterState(TipState.CustomTip)
              ExitTipClicked -> emitOutput(TipResult.ExitTip)
              BuyerLanguageClicked -> emitOutput(TipResult.SelectingLanguage)
            }
          }
        )
        Screen(TipScreen::class.asLegacyScreenKey(""), screen, WorkflowInput.disabled())
      }
      is TipState.CustomTip -> {
        val screen = TipInputScreen(
          currencyCode = currencyCode,
          totalAmount = tenderAmount,
          customTipMaxMoney = tips.customTipMaxMoney,
          onExitCustomClicked = context.onEvent<Unit> {
            // Backing out of custom entry returns to the preset options and leaves any tip
            // unchanged.
            enterState(TipState.QuickTip)
          },
          onInformationEntered = context.onEvent { amount: String ->
            analytics.logTap(RegisterTapName.TIP_CUSTOM_AMOUNT)
            // The tender amount captured in this render is the base for the percentage.
            setCustomTip(amount, tenderAmount, tips)
            emitOutput(TipResult.TipEntered)
          }
        )
        Screen(TipInputScreen::class.asLegacyScreenKey(""), screen, WorkflowInput.disabled())
      }
    }
  }

  /**
   * Legacy callers launch this workflow on the immediate main dispatcher.
   */
  override fun asLegacyLauncher() =
    createLegacyLauncher(mainDispatcher)

  private fun setCustomTip(
    amount: String,
    tenderAmount: Money,
    payment: AcceptsTips
  ) {
    // Empty input is a zero tip, not a parse failure.
    val newTip = if (amount.isEmpty()) {
      Money(0L, currencyCode)
    } else {
      // Only the parsed amount is kept, and the currency is always the injected one.
      Money(moneyLocaleHelper.requireMoney(amount).amount, currencyCode)
    }
    // For example, a 150 tip on a 1000 tender gives a rate of 150.0 / 1000.0 = 0.15.
    val percentage = Percentage.fromRate(newTip.amount.toDouble() / tenderAmount.amount.toDouble())
    payment.setTip(newTip, percentage)
  }
}
