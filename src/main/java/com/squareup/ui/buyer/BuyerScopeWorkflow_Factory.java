/*
 * Builds BuyerScopeWorkflow instances from six providers, one for each constructor argument, and
 * resolves them only when get() runs. The constructor and the static create method just store the
 * providers. get() fetches five values eagerly and passes the separated-printouts workflow as a
 * dagger.Lazy. newInstance then hands everything to the BuyerScopeWorkflow constructor in
 * positional order.
 */
package com.squareup.ui.buyer;

import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingWorkflow;
import com.squareup.checkoutflow.receipt.ReceiptWorkflow;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsWorkflow;
import com.squareup.ui.buyer.auth.CardProcessingWorkflow;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableWorkflow;
import com.squareup.ui.buyer.tip.TipWorkflow;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyerScopeWorkflow_Factory implements Factory<BuyerScopeWorkflow> {
  private final Provider<StoreAndForwardQuickEnableWorkflow> storeAndForwardQuickEnableWorkflowProvider;

  private final Provider<CardProcessingWorkflow> cardProcessingWorkflowProvider;

  private final Provider<ReceiptWorkflow> receiptWorkflowProvider;

  private final Provider<TipWorkflow> tipWorkflowProvider;

  private final Provider<EmoneyPaymentProcessingWorkflow> emoneyWorkflowProvider;

  /**
   * The only provider that get() does not call. It is wrapped in a Lazy, so
   * SeparatedPrintoutsWorkflow is created only if the scope workflow asks for it.
   */
  private final Provider<SeparatedPrintoutsWorkflow> separatedPrintoutsWorkflowProvider;

  public BuyerScopeWorkflow_Factory(
      Provider<StoreAndForwardQuickEnableWorkflow> storeAndForwardQuickEnableWorkflowProvider,
      Provider<CardProcessingWorkflow> cardProcessingWorkflowProvider,
      Provider<ReceiptWorkflow> receiptWorkflowProvider,
      Provider<TipWorkflow> tipWorkflowProvider,
      Provider<EmoneyPaymentProcessingWorkflow> emoneyWorkflowProvider,
      Provider<SeparatedPrintoutsWorkflow> separatedPrintoutsWorkflowProvider) {
    this.storeAndForwardQuickEnableWorkflowProvider = storeAndForwardQuickEnableWorkflowProvider;
    this.cardProcessingWorkflowProvider = cardProcessingWorkflowProvider;
    this.receiptWorkflowProvider = receiptWorkflowProvider;
    this.tipWorkflowProvider = tipWorkflowProvider;
    this.emoneyWorkflowProvider = emoneyWorkflowProvider;
    this.separatedPrintoutsWorkflowProvider = separatedPrintoutsWorkflowProvider;
  }

  /**
   * Returns a new BuyerScopeWorkflow on each call, querying the five eager providers left to
   * right. A fresh memoizing Lazy is built for the printouts workflow, so its first get() calls
   * the provider and later calls reuse that instance within this one workflow.
   */
  @Override
  public BuyerScopeWorkflow get() {
    return newInstance(storeAndForwardQuickEnableWorkflowProvider.get(),
        cardProcessingWorkflowProvider.get(), receiptWorkflowProvider.get(),
        tipWorkflowProvider.get(), emoneyWorkflowProvider.get(),
        DoubleCheck.lazy(separatedPrintoutsWorkflowProvider));
  }

  public static BuyerScopeWorkflow_Factory create(Provider<StoreAndForwardQuickEnableWorkflow> storeAndForwardQuickEnableWorkflowProvider, Provider<CardProcessingWorkflow> cardProcessingWorkflowProvider, Provider<ReceiptWorkflow> receiptWorkflowProvider, Provider<TipWorkflow> tipWorkflowProvider, Provider<EmoneyPaymentProcessingWorkflow> emoneyWorkflowProvider, Provider<SeparatedPrintoutsWorkflow> separatedPrintoutsWorkflowProvider) {
    return new BuyerScopeWorkflow_Factory(storeAndForwardQuickEnableWorkflowProvider, cardProcessingWorkflowProvider, receiptWorkflowProvider, tipWorkflowProvider, emoneyWorkflowProvider, separatedPrintoutsWorkflowProvider);
  }

  /**
   * Takes resolved values plus the Lazy directly, for callers that already hold them. The argument
   * order must match the BuyerScopeWorkflow constructor.
   */
  public static BuyerScopeWorkflow newInstance(
      StoreAndForwardQuickEnableWorkflow storeAndForwardQuickEnableWorkflow,
      CardProcessingWorkflow cardProcessingWorkflow, ReceiptWorkflow receiptWorkflow,
      TipWorkflow tipWorkflow, EmoneyPaymentProcessingWorkflow emoneyWorkflow,
      Lazy<SeparatedPrintoutsWorkflow> separatedPrintoutsWorkflow) {
    return new BuyerScopeWorkflow(storeAndForwardQuickEnableWorkflow, cardProcessingWorkflow, receiptWorkflow, tipWorkflow, emoneyWorkflow, separatedPrintoutsWorkflow);
  }
}
