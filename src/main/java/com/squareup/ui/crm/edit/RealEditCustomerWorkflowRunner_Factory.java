/*
 * Supplies RealEditCustomerWorkflowRunner to Dagger by combining the compound view factory, a root
 * workflow and the POS container. The root workflow is requested by its EditCustomerRootWorkflow
 * type, so the graph's binding decides which implementation arrives, not this class. get resolves
 * all three providers on each call, in the constructor's order, and newInstance performs the
 * construction.
 */
package com.squareup.ui.crm.edit;

import com.squareup.ui.main.PosContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RealEditCustomerWorkflowRunner_Factory
    implements Factory<RealEditCustomerWorkflowRunner> {
  private final Provider<EditCustomerCompoundViewFactory> compoundViewFactoryProvider;

  private final Provider<EditCustomerRootWorkflow> rootWorkflowProvider;

  private final Provider<PosContainer> containerProvider;

  public RealEditCustomerWorkflowRunner_Factory(
      Provider<EditCustomerCompoundViewFactory> compoundViewFactoryProvider,
      Provider<EditCustomerRootWorkflow> rootWorkflowProvider,
      Provider<PosContainer> containerProvider) {
    this.compoundViewFactoryProvider = compoundViewFactoryProvider;
    this.rootWorkflowProvider = rootWorkflowProvider;
    this.containerProvider = containerProvider;
  }

  /**
   * All three dependencies are resolved eagerly here, so a failure in any provider surfaces from
   * this call before the runner exists.
   */
  @Override
  public RealEditCustomerWorkflowRunner get() {
    return newInstance(
        compoundViewFactoryProvider.get(), rootWorkflowProvider.get(), containerProvider.get());
  }

  public static RealEditCustomerWorkflowRunner_Factory create(
      Provider<EditCustomerCompoundViewFactory> compoundViewFactoryProvider,
      Provider<EditCustomerRootWorkflow> rootWorkflowProvider,
      Provider<PosContainer> containerProvider) {
    return new RealEditCustomerWorkflowRunner_Factory(
        compoundViewFactoryProvider, rootWorkflowProvider, containerProvider);
  }

  public static RealEditCustomerWorkflowRunner newInstance(
      EditCustomerCompoundViewFactory compoundViewFactory,
      EditCustomerRootWorkflow rootWorkflow,
      PosContainer container) {
    return new RealEditCustomerWorkflowRunner(compoundViewFactory, rootWorkflow, container);
  }
}
