/*
 * Lets Dagger build RealEmoneyWorkflow from its two child workflows, the brand-selection one and
 * the balance-check one. Each is fetched from its provider on every get() and passed to the
 * constructor.
 */
package com.squareup.checkoutflow.emoney;

import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionWorkflow;
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceWorkflow;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEmoneyWorkflow_Factory implements Factory<RealEmoneyWorkflow> {
  private final Provider<EmoneyBrandSelectionWorkflow> emoneyBrandWorkflowProvider;

  private final Provider<EmoneyCheckBalanceWorkflow> emoneyCheckBalanceWorkflowProvider;

  public RealEmoneyWorkflow_Factory(Provider<EmoneyBrandSelectionWorkflow> emoneyBrandWorkflowProvider, Provider<EmoneyCheckBalanceWorkflow> emoneyCheckBalanceWorkflowProvider) {
    this.emoneyBrandWorkflowProvider = emoneyBrandWorkflowProvider;
    this.emoneyCheckBalanceWorkflowProvider = emoneyCheckBalanceWorkflowProvider;
  }

  @Override
  public RealEmoneyWorkflow get() {
    // Brand selection is fetched before balance check; if either provider throws, no
    // RealEmoneyWorkflow is made.
    return newInstance(emoneyBrandWorkflowProvider.get(), emoneyCheckBalanceWorkflowProvider.get());
  }

  public static RealEmoneyWorkflow_Factory create(Provider<EmoneyBrandSelectionWorkflow> emoneyBrandWorkflowProvider, Provider<EmoneyCheckBalanceWorkflow> emoneyCheckBalanceWorkflowProvider) {
    return new RealEmoneyWorkflow_Factory(emoneyBrandWorkflowProvider, emoneyCheckBalanceWorkflowProvider);
  }

  /**
   * Passes both workflows through unchanged, brand selection first and balance check second, in
   * the order the constructor takes them.
   */
  public static RealEmoneyWorkflow newInstance(EmoneyBrandSelectionWorkflow emoneyBrandWorkflow, EmoneyCheckBalanceWorkflow emoneyCheckBalanceWorkflow) {
    return new RealEmoneyWorkflow(emoneyBrandWorkflow, emoneyCheckBalanceWorkflow);
  }
}
