/*
 * Supplies RealEmoneyCheckBalanceWorkflow instances to Dagger from a TmnStarterWorkflow, a
 * TmnObservablesHelper and an EmoneyIconFactory. create() wraps the three providers without
 * resolving them. get() then resolves all three and hands the values to newInstance, which calls
 * the workflow's constructor.
 */
package com.squareup.checkoutflow.emoney.checkbalance;

import com.squareup.checkoutflow.emoney.EmoneyIconFactory;
import com.squareup.tmn.TmnObservablesHelper;
import com.squareup.tmn.TmnStarterWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEmoneyCheckBalanceWorkflow_Factory implements Factory<RealEmoneyCheckBalanceWorkflow> {
  private final Provider<TmnStarterWorkflow> starterWorkflowProvider;

  private final Provider<TmnObservablesHelper> observablesHelperProvider;

  private final Provider<EmoneyIconFactory> iconFactoryProvider;

  public RealEmoneyCheckBalanceWorkflow_Factory(
      Provider<TmnStarterWorkflow> starterWorkflowProvider,
      Provider<TmnObservablesHelper> observablesHelperProvider,
      Provider<EmoneyIconFactory> iconFactoryProvider) {
    this.starterWorkflowProvider = starterWorkflowProvider;
    this.observablesHelperProvider = observablesHelperProvider;
    this.iconFactoryProvider = iconFactoryProvider;
  }

  /**
   * Nothing is cached here, so each call yields a new workflow built from whatever the three
   * providers return at that moment.
   */
  @Override
  public RealEmoneyCheckBalanceWorkflow get() {
    return newInstance(starterWorkflowProvider.get(), observablesHelperProvider.get(), iconFactoryProvider.get());
  }

  public static RealEmoneyCheckBalanceWorkflow_Factory create(
      Provider<TmnStarterWorkflow> starterWorkflowProvider,
      Provider<TmnObservablesHelper> observablesHelperProvider,
      Provider<EmoneyIconFactory> iconFactoryProvider) {
    return new RealEmoneyCheckBalanceWorkflow_Factory(starterWorkflowProvider, observablesHelperProvider, iconFactoryProvider);
  }

  /**
   * Arguments are passed by position, so a change to the workflow constructor's parameter order
   * must be mirrored in this call and in get().
   */
  public static RealEmoneyCheckBalanceWorkflow newInstance(TmnStarterWorkflow starterWorkflow,
      TmnObservablesHelper observablesHelper, EmoneyIconFactory iconFactory) {
    return new RealEmoneyCheckBalanceWorkflow(starterWorkflow, observablesHelper, iconFactory);
  }
}
