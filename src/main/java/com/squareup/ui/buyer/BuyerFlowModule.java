package com.squareup.ui.buyer;

import com.squareup.checkoutflow.receipt.ReceiptModule;
import com.squareup.checkoutflow.receipttutorial.ReceiptTutorialModule;
import com.squareup.ui.buyer.emv.EmvPaymentStarter;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager;
import com.squareup.ui.buyer.receiptlegacy.RealBuyerFlowReceiptManager;
import com.squareup.ui.buyer.tip.RealTipWorkflow;
import com.squareup.ui.buyer.tip.TipScreenViewFactory;
import com.squareup.ui.buyer.tip.TipWorkflow;
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner;
import com.squareup.ui.buyer.workflow.RealBuyerFlowWorkflowRunner;

import dagger.Binds;
import dagger.multibindings.IntoSet;

import shadow.com.squareup.workflow.WorkflowViewFactory;

/** For bindings that should live with the {@link BuyerScopeComponent}. */
@dagger.Module(includes = { ReceiptModule.class, ReceiptTutorialModule.class })
public abstract class BuyerFlowModule {

  /**
   * Allows parent component of {@link BuyerScopeComponent} to access tips screen
   * dependencies.
   */
  @Binds @IntoSet abstract WorkflowViewFactory bindTipIntoMainActivity(
      TipScreenViewFactory intoMainActivity);

  /**
   * Binds {@link RealBuyerFlowReceiptManager} as {@link BuyerFlowReceiptManager}.
   */
  @Binds abstract BuyerFlowReceiptManager provideBuyerFlowReceiptManager(
      RealBuyerFlowReceiptManager realBuyerFlowReceiptManager);

  /**
   * Allows {@link BuyerScopeComponent} to get an {@link BuyerFlowWorkflowRunner}
   * bound to it.
   */
  @Binds abstract BuyerFlowWorkflowRunner provideBuyerFlowWorkflowRunner(
      RealBuyerFlowWorkflowRunner realBuyerFlowWorkflowRunner);

  /**
   * Allows {@link BuyerScopeComponent} to get a {@link BuyerFlowStarter}
   * bound to it.
   */
  @Binds abstract BuyerFlowStarter provideBuyerFlowStarter(
      RealBuyerFlowStarter realBuyerFlowStarter);

  /**
   * Allows {@link BuyerScopeComponent} and its subcomponents to get a {@link EmvPaymentStarter}
   * bound to it.
   */
  @Binds abstract EmvPaymentStarter provideEmvPaymentStarter(
      RealEmvPaymentStarter realEmvPaymentStarter);

  /**
   * Allows {@link BuyerScopeComponent} to get a {@link TipWorkflow}
   * bound to it.
   */
  @Binds abstract TipWorkflow provideTipWorkflow(RealTipWorkflow realTipWorkflow);

  // Callers asking for FormattedTotalProvider get the BuyerAmountTextProvider.
  @Binds abstract FormattedTotalProvider provideFormattedTotalProvider(
      BuyerAmountTextProvider buyerAmountTextProvider);

  // The same tip view factory is also added to the separate set qualified with ForBuyer, so both
  // sets contain it.
  @Binds @ForBuyer @IntoSet abstract WorkflowViewFactory bindTipIntoBuyer(
      TipScreenViewFactory intoMainActivity);
}
