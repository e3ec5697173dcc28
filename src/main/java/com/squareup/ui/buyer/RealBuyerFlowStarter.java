/*
 * Moves the app into the buyer checkout flow by rewriting the Flow history, and tracks whether
 * buyer screens are showing or about to show. Each start method sets the transition flag, tells
 * the API transaction controller the buyer flow began, then either replaces the whole history or,
 * for the recreate and e-money cases, computes it from home. onEnterScope must run first: its
 * subscriptions keep isInBuyerFlow matching the container's next screen and clear the transition
 * flag when a traversal completes. Both subscriptions are disposed when the scope exits.
 */
package com.squareup.ui.buyer;

import com.squareup.api.ApiTransactionController;
import com.squareup.cardreader.CardReaderId;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
import com.squareup.container.CalculatedKey;
import com.squareup.container.Command;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Flows;
import com.squareup.payment.BillPayment;
import com.squareup.protos.common.Money;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.securetouch.SecureTouchInput;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.ui.buyer.emoney.EmoneyPaymentProcessingBootstrapScreen;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.authorizing.EmvAuthorizingScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen;
import com.squareup.ui.buyer.emv.preparing.PreparingPaymentScreen;
import com.squareup.ui.main.Home;
import com.squareup.ui.main.HomeKt;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.PosContainers;
import com.squareup.util.Preconditions;

import dagger.Lazy;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class RealBuyerFlowStarter implements Scoped, BuyerFlowStarter {
  private final ApiTransactionController apiTransactionController;
  private final Home home;
  /**
   * Lazy, so the Flow is resolved on the first get() call rather than at construction.
   */
  private final Lazy<Flow> flow;
  private final BuyerWorkflow buyerWorkflow;
  private final PosContainer mainContainer;
  private final CurrentSecureTouchMode currentSecureTouchMode;

  /**
   * Set by every startBuyerFlow variant and startEmoneyBuyerFlow, and cleared when the container
   * finishes a traversal. It lets callers tell that a buyer screen is on its way before it is
   * shown.
   */
  private boolean isInTransitionToBuyerFlow = false;

  /**
   * True when the container's most recent next screen lies in BuyerScope. Set only by the
   * subscription in onEnterScope.
   */
  private boolean isInBuyerFlow = false;

  @Inject RealBuyerFlowStarter(ApiTransactionController apiTransactionController, Home home,
      Lazy<Flow> flow, BuyerWorkflow buyerWorkflow, PosContainer mainContainer,
      CurrentSecureTouchMode currentSecureTouchMode) {
    this.apiTransactionController = apiTransactionController;
    this.home = home;
    this.flow = flow;
    this.buyerWorkflow = buyerWorkflow;
    this.mainContainer = mainContainer;
    this.currentSecureTouchMode = currentSecureTouchMode;
  }

  @Override public void onEnterScope(MortarScope scope) {
    MortarScopes.disposeOnExit(scope,
        PosContainers.nextScreen(mainContainer)
            .subscribe((screenKey) -> isInBuyerFlow = screenKey.isInScopeOf(BuyerScope.class))
    );

    // Any completed traversal clears the flag, including one that does not end in a buyer screen.
    MortarScopes.disposeOnExit(scope,
        mainContainer.topOfTraversalCompleting()
            .subscribe((screenKey) -> isInTransitionToBuyerFlow = false)
    );
  }

  @Override public void onExitScope() {
  }

  @Override
  public boolean isShowing() {
    return isInBuyerFlow;
  }

  @Override
  public boolean isInTransitionToBuyerFlow() {
    return isInTransitionToBuyerFlow;
  }

  @Override
  public boolean isInBuyerScope(ContainerTreeKey path) {
    return path.isInScopeOf(BuyerScope.class);
  }

  @Override public void startBuyerFlow() {
    startBuyerFlow(false, BuyerScope.create(), false);
  }

  /**
   * Unlike startBuyerFlow(), this keeps home beneath the new buyer screen instead of replacing the
   * history with a single screen.
   */
  @Override public void startBuyerFlowRecreatingSellerFlow(boolean orderImmediately) {
    startBuyerFlow(true, BuyerScope.create(), orderImmediately);
  }

  @Override public void startBuyerFlow(ContactlessPinRequest contactlessPinRequest) {
    startBuyerFlow(false, BuyerScope.fromContactlessPin(contactlessPinRequest), false);
  }

  @Override public void startBuyerFlowForHardwarePinRequest(CardReaderId cardReaderId,
      SecureTouchPinRequestData secureTouchPinRequestData) {
    BuyerScope buyerScope = BuyerScope.create();

    // Set before the history changes, so isInTransitionToBuyerFlow is already true while Flow
    // performs the traversal.
    isInTransitionToBuyerFlow = true;
    apiTransactionController.buyerFlowStarted();

    // Starts from an empty history, so home and any seller screens are dropped. The secure touch
    // bootstrap screen is pushed last and shows on top of the authorizing screen of the same
    // EmvScope.
    History.Builder builder = History.emptyBuilder();
    EmvScope emvScope = new EmvScope(buyerScope, cardReaderId, false);
    builder.push(new EmvAuthorizingScreen(emvScope, false));
    builder.push(new RealSecureTouchWorkflowRunner.SecureTouchBootstrapScreen(emvScope,
        new SecureTouchInput(secureTouchPinRequestData.getPinEntryState(),
            currentSecureTouchMode.getSecureTouchMode())));
    flow.get().setHistory(builder.build(), Direction.FORWARD);
  }

  @Override public void startEmoneyBuyerFlow(BillPayment billPayment, Money money, EmoneyBrand brand) {
    isInTransitionToBuyerFlow = true;
    apiTransactionController.buyerFlowStarted();
    // The CalculatedKey gets the history as Flow holds it when the key is resolved. buildUpon
    // bases the new stack on home using that history, and the e-money screen goes on top with a
    // fresh BuyerScope.
    flow.get().set(new CalculatedKey("startEmoneyBuyerFlow", history -> {
      History.Builder builder = HomeKt.buildUpon(home, history);
      builder.push(new EmoneyPaymentProcessingBootstrapScreen(BuyerScope.create(), billPayment, money, brand));
      return Command.setHistory(builder.build(), Direction.FORWARD);
    }));
  }

  /**
   * Picks one of three histories. Recreating the seller flow pushes the first buyer screen on a
   * home-based stack. A requested PIN gives an authorizing screen with the pin pad above it. Any
   * other case gives the first buyer screen alone.
   */
  private void startBuyerFlow(boolean forceSellerFlowToRecreate, BuyerScope buyerScope,
      boolean orderImmediately) {
    isInTransitionToBuyerFlow = true;
    apiTransactionController.buyerFlowStarted();

    if (forceSellerFlowToRecreate) {
      flow.get().set(new CalculatedKey("startBuyerFlow-recreateSellerFlow", history -> {
        History.Builder builder = HomeKt.buildUpon(home, history);
        builder.push(buyerWorkflow.getFirstScreen(buyerScope, orderImmediately));
        return Command.setHistory(builder.build(), Direction.FORWARD);
      }));
    } else if (buyerScope.pinRequest.pinRequested) {
      // Show the pin pad on top of the authorizing screen of its EMV scope.
      History.Builder builder = History.emptyBuilder();
      ContainerTreeKey buyerScreen = buyerWorkflow.getPinPadDialog(buyerScope);
      // Fails fast if the workflow returns anything other than a PinPadDialogScreen. The next line
      // relies on that, because it takes the screen's parent key as its EmvScope.
      Preconditions.checkState(buyerScreen instanceof PinPadDialogScreen,
          "buyerScreen is a %s", buyerScreen.getClass().getName());
      EmvScope emvScope = (EmvScope) buyerScreen.getParentKey();
      builder.push(new EmvAuthorizingScreen(emvScope, false));
      builder.push(buyerScreen);
      flow.get().setHistory(builder.build(), Direction.FORWARD);
    } else {
      ContainerTreeKey startingPoint = buyerWorkflow.getFirstScreen(buyerScope,
          orderImmediately);
      // History.single discards every earlier entry, so going back leaves the buyer flow instead
      // of returning to seller screens.
      flow.get().setHistory(History.single(startingPoint), Direction.FORWARD);
    }
  }

  /**
   * Unlike the start methods, this leaves isInTransitionToBuyerFlow as it is and swaps only the
   * top screen. The screen gets a new BuyerScope and an EmvScope built with false;
   * goToEmvAuthorizingScreen builds it with true.
   */
  @Override public void goToPreparingPaymentScreen(CardReaderId cardReaderId) {
    apiTransactionController.buyerFlowStarted();
    EmvScope emvScope = new EmvScope(BuyerScope.create(), cardReaderId, false);
    PreparingPaymentScreen preparingPaymentScreen = new PreparingPaymentScreen(emvScope);
    replaceTo(preparingPaymentScreen);
  }

  @Override public void goToEmvAuthorizingScreen(CardReaderId cardReaderId) {
    apiTransactionController.buyerFlowStarted();
    EmvScope emvScope = new EmvScope(BuyerScope.create(), cardReaderId, true);
    EmvAuthorizingScreen emvAuthorizingScreen = new EmvAuthorizingScreen(emvScope, true);
    replaceTo(emvAuthorizingScreen);
  }

  private void replaceTo(ContainerTreeKey key) {
    // REPLACE swaps the top key for the given one and keeps the entries below it.
    Flows.replaceTop(flow.get(), key, Direction.REPLACE);
  }
}
