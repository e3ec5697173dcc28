/*
 * Dagger Factory for RealEditGroupWorkflow, which needs a RolodexServiceHelper and a Res. get()
 * reads both Providers, the helper first and then the resources, and passes them through
 * newInstance to the constructor, yielding a new workflow each time. create() only wraps the
 * providers.
 */
package com.squareup.crm.groups.edit;

import com.squareup.crm.RolodexServiceHelper;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEditGroupWorkflow_Factory implements Factory<RealEditGroupWorkflow> {
  private final Provider<RolodexServiceHelper> rolodexServiceHelperProvider;
  private final Provider<Res> resProvider;

  public RealEditGroupWorkflow_Factory(
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider,
      Provider<Res> resProvider) {
    this.rolodexServiceHelperProvider = rolodexServiceHelperProvider;
    this.resProvider = resProvider;
  }

  @Override
  public RealEditGroupWorkflow get() {
    return newInstance(rolodexServiceHelperProvider.get(), resProvider.get());
  }

  public static RealEditGroupWorkflow_Factory create(
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider,
      Provider<Res> resProvider) {
    return new RealEditGroupWorkflow_Factory(rolodexServiceHelperProvider, resProvider);
  }

  /**
   * Parameters follow the constructor's order, the helper first and then Res, so callers that skip
   * the providers must pass them the same way.
   */
  public static RealEditGroupWorkflow newInstance(RolodexServiceHelper rolodexServiceHelper,
      Res res) {
    return new RealEditGroupWorkflow(rolodexServiceHelper, res);
  }
}
