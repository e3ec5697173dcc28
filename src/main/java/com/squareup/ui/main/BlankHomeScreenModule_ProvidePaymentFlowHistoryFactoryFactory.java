/*
 * Serves the payment-flow HistoryFactory of BlankHomeScreenModule, whose history is the plain home
 * history; one stateless factory instance is shared, held in InstanceHolder.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlankHomeScreenModule_ProvidePaymentFlowHistoryFactoryFactory implements Factory<HistoryFactory> {
  @Override
  public HistoryFactory get() {
    return providePaymentFlowHistoryFactory();
  }

  public static BlankHomeScreenModule_ProvidePaymentFlowHistoryFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the module again, so each call returns a new anonymous HistoryFactory; a null
   * from the module throws rather than entering the graph.
   */
  public static HistoryFactory providePaymentFlowHistoryFactory() {
    return Preconditions.checkNotNull(BlankHomeScreenModule.providePaymentFlowHistoryFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BlankHomeScreenModule_ProvidePaymentFlowHistoryFactoryFactory INSTANCE =
        new BlankHomeScreenModule_ProvidePaymentFlowHistoryFactoryFactory();
  }
}
