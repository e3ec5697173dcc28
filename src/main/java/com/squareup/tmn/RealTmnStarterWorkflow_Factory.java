/*
 * A Dagger factory that builds RealTmnStarterWorkflow from three providers: the transaction
 * workflow, the card reader helper and the e-money analytics logger. The constructor only stores
 * them, and create wraps them in a new factory. get reads all three and hands them to newInstance,
 * which passes them to the workflow's constructor in that order.
 */
package com.squareup.tmn;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for RealTmnStarterWorkflow; each get builds a new workflow. */
public final class RealTmnStarterWorkflow_Factory implements Factory<RealTmnStarterWorkflow> {
  private final Provider<TmnTransactionWorkflow> tmnTransactionWorkflowProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  /**
   * Despite its name, this provider supplies the EmoneyAnalyticsLogger that holds a transaction's
   * events, not Analytics itself.
   */
  private final Provider<EmoneyAnalyticsLogger> analyticsProvider;

  public RealTmnStarterWorkflow_Factory(
      Provider<TmnTransactionWorkflow> tmnTransactionWorkflowProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<EmoneyAnalyticsLogger> analyticsProvider) {
    this.tmnTransactionWorkflowProvider = tmnTransactionWorkflowProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealTmnStarterWorkflow get() {
    // The logger provider is read afresh at each get, so unless it is scoped, each workflow gets
    // its own event list.
    return newInstance(tmnTransactionWorkflowProvider.get(), cardReaderHelperProvider.get(),
        analyticsProvider.get());
  }

  public static RealTmnStarterWorkflow_Factory create(
      Provider<TmnTransactionWorkflow> tmnTransactionWorkflowProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<EmoneyAnalyticsLogger> analyticsProvider) {
    return new RealTmnStarterWorkflow_Factory(tmnTransactionWorkflowProvider,
        cardReaderHelperProvider, analyticsProvider);
  }

  public static RealTmnStarterWorkflow newInstance(TmnTransactionWorkflow tmnTransactionWorkflow,
      CardReaderHelper cardReaderHelper, EmoneyAnalyticsLogger analytics) {
    return new RealTmnStarterWorkflow(tmnTransactionWorkflow, cardReaderHelper, analytics);
  }
}
