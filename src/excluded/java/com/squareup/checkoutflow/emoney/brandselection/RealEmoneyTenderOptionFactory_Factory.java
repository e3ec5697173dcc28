/*
 * Supplies RealEmoneyTenderOptionFactory objects to Dagger. The factory keeps a Res provider and
 * an EmoneyBrandSelectionWorkflow provider, and get() pulls one value from each and passes them to
 * newInstance, which calls the constructor. create() only wraps the providers, so nothing is
 * resolved until get() runs.
 */
package com.squareup.checkoutflow.emoney.brandselection;

import com.squareup.checkoutflow.emoney.EmoneyBrandSelectionWorkflow;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEmoneyTenderOptionFactory_Factory
    implements Factory<RealEmoneyTenderOptionFactory> {
  private final Provider<Res> resProvider;

  private final Provider<EmoneyBrandSelectionWorkflow> workflowProvider;

  public RealEmoneyTenderOptionFactory_Factory(Provider<Res> resProvider,
      Provider<EmoneyBrandSelectionWorkflow> workflowProvider) {
    this.resProvider = resProvider;
    this.workflowProvider = workflowProvider;
  }

  @Override
  public RealEmoneyTenderOptionFactory get() {
    // Both providers are queried on every call, and each call builds a new tender option factory.
    return newInstance(resProvider.get(), workflowProvider.get());
  }

  public static RealEmoneyTenderOptionFactory_Factory create(Provider<Res> resProvider,
      Provider<EmoneyBrandSelectionWorkflow> workflowProvider) {
    return new RealEmoneyTenderOptionFactory_Factory(resProvider, workflowProvider);
  }

  public static RealEmoneyTenderOptionFactory newInstance(Res res,
      EmoneyBrandSelectionWorkflow workflow) {
    return new RealEmoneyTenderOptionFactory(res, workflow);
  }
}
