/*
 * For a buyer viewing the cart, registers one handler per cart event, each returning the reaction
 * that picks the next checkout state. The reactor supplies payment handling, the tip decision and
 * the cancel-permission flow, while the launcher supplies analytics.
 */
package com.squareup.buyercheckout

import com.squareup.buyercheckout.BuyerCheckoutEventStreamEvent.ConfirmAndPayClicked
import com.squareup.buyercheckout.BuyerCheckoutEventStreamEvent.ExitBuyerCart
import com.squareup.buyercheckout.BuyerCheckoutState.InBuyerCart
import com.squareup.buyercheckout.BuyerCheckoutState.StartTipping
import com.squareup.buyercheckout.BuyerCheckoutState.Stopping
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentResult.ShowBuyerLanguageSelectionScreen
import com.squareup.tenderpayment.TenderPaymentResult.ShowSelectMethod
import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.rx2.EventSelectBuilder

/**
 * Handles the events that can arrive while the buyer is looking at the cart.
 */
internal class InBuyerCartEventSelector(
  private val reactor: RealBuyerCheckoutLauncher.BuyerCheckoutReactor,
  private val cart: InBuyerCart,
  private val launcher: RealBuyerCheckoutLauncher
) : (EventSelectBuilder<BuyerCheckoutEvent, Reaction<BuyerCheckoutState, TenderPaymentResult>>) -> Unit {
  override fun invoke(
    events: EventSelectBuilder<BuyerCheckoutEvent, Reaction<BuyerCheckoutState, TenderPaymentResult>>
  ) {
    // Payment events go to the reactor with the current cart state, which builds the reaction.
    events.onEvent<OnPaymentEvent> { event ->
      reactor.onPaymentEvent(cart, event.paymentEvent)
    }

    events.onEvent<OnConfirmAndPayClicked> {
      launcher.analytics.logEvent(ConfirmAndPayClicked)
      // The click is logged first. The tip screen comes next only if the reactor asks for a tip;
      // otherwise the flow goes straight to the payment prompt. Both paths carry cart.data
      // forward.
      val nextState = if (reactor.shouldPromptForTip()) {
        StartTipping(cart.data)
      } else {
        BuyerCheckoutState.InPaymentPrompt(cart.data)
      }
      EnterState(nextState)
    }

    // Both cancel paths wait for permission before stopping with ShowSelectMethod. Only this one
    // also passes ExitBuyerCart.
    events.onEvent<OnCancelPaymentClicked> {
      reactor.enterStateWaitingForCancelPermission(cart,
          Stopping(ShowSelectMethod),
          ExitBuyerCart)
    }

    events.onEvent<OnBackPressed> {
      reactor.enterStateWaitingForCancelPermission(cart,
          Stopping(ShowSelectMethod))
    }

    events.onEvent<OnBuyerLanguageClicked> {
      EnterState(Stopping(ShowBuyerLanguageSelectionScreen))
    }
  }
}
