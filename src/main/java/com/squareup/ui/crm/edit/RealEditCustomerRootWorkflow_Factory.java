/*
 * Supplies RealEditCustomerRootWorkflow to Dagger, building it from the EditCustomerWorkflow,
 * resources and a merchant loader. create holds the three providers. get resolves them in
 * workflow, res, merchant-loader order on every call and passes the values to newInstance, the one
 * path that invokes the constructor.
 */
package com.squareup.ui.crm.edit;

import com.squareup.crm.RolodexMerchantLoader;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RealEditCustomerRootWorkflow_Factory
    implements Factory<RealEditCustomerRootWorkflow> {
  private final Provider<EditCustomerWorkflow> workflowProvider;

  private final Provider<Res> resProvider;

  private final Provider<RolodexMerchantLoader> merchantLoaderProvider;

  public RealEditCustomerRootWorkflow_Factory(
      Provider<EditCustomerWorkflow> workflowProvider,
      Provider<Res> resProvider,
      Provider<RolodexMerchantLoader> merchantLoaderProvider) {
    this.workflowProvider = workflowProvider;
    this.resProvider = resProvider;
    this.merchantLoaderProvider = merchantLoaderProvider;
  }

  /**
   * No instance is cached here, so each get yields a new RealEditCustomerRootWorkflow unless the
   * binding is scoped elsewhere in the graph.
   */
  @Override
  public RealEditCustomerRootWorkflow get() {
    return newInstance(workflowProvider.get(), resProvider.get(), merchantLoaderProvider.get());
  }

  public static RealEditCustomerRootWorkflow_Factory create(
      Provider<EditCustomerWorkflow> workflowProvider,
      Provider<Res> resProvider,
      Provider<RolodexMerchantLoader> merchantLoaderProvider) {
    return new RealEditCustomerRootWorkflow_Factory(
        workflowProvider, resProvider, merchantLoaderProvider);
  }

  public static RealEditCustomerRootWorkflow newInstance(
      EditCustomerWorkflow workflow, Res res, RolodexMerchantLoader merchantLoader) {
    return new RealEditCustomerRootWorkflow(workflow, res, merchantLoader);
  }
}
