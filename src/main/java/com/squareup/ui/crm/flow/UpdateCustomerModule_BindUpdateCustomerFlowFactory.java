/*
 * Supplies the UpdateCustomerFlow binding. get() draws Features and both candidate flows from
 * their providers, passes them to the module's choice, and rejects a null answer. Both flows are
 * obtained on every call even though only one is returned, so both must be buildable whichever way
 * the feature is set.
 */
package com.squareup.ui.crm.flow;

import com.squareup.settings.server.Features;
import com.squareup.ui.crm.edit.RealEditCustomerFlow;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateCustomerModule_BindUpdateCustomerFlowFactory
    implements Factory<UpdateCustomerFlow> {
  private final Provider<Features> featuresProvider;

  private final Provider<RealUpdateCustomerFlow> realUpdateCustomerFlowProvider;

  private final Provider<RealEditCustomerFlow> realEditCustomerFlowProvider;

  public UpdateCustomerModule_BindUpdateCustomerFlowFactory(Provider<Features> featuresProvider,
      Provider<RealUpdateCustomerFlow> realUpdateCustomerFlowProvider,
      Provider<RealEditCustomerFlow> realEditCustomerFlowProvider) {
    this.featuresProvider = featuresProvider;
    this.realUpdateCustomerFlowProvider = realUpdateCustomerFlowProvider;
    this.realEditCustomerFlowProvider = realEditCustomerFlowProvider;
  }

  @Override
  public UpdateCustomerFlow get() {
    // The flow that is not chosen is still requested from its provider here, before the module
    // reads the feature flag.
    return bindUpdateCustomerFlow(featuresProvider.get(), realUpdateCustomerFlowProvider.get(),
        realEditCustomerFlowProvider.get());
  }

  public static UpdateCustomerModule_BindUpdateCustomerFlowFactory create(
      Provider<Features> featuresProvider,
      Provider<RealUpdateCustomerFlow> realUpdateCustomerFlowProvider,
      Provider<RealEditCustomerFlow> realEditCustomerFlowProvider) {
    return new UpdateCustomerModule_BindUpdateCustomerFlowFactory(featuresProvider,
        realUpdateCustomerFlowProvider, realEditCustomerFlowProvider);
  }

  public static UpdateCustomerFlow bindUpdateCustomerFlow(Features features,
      RealUpdateCustomerFlow realUpdateCustomerFlow, RealEditCustomerFlow realEditCustomerFlow) {
    // checkNotNull fails with this message if the module returns null. The module returns one of
    // its two flow arguments, so a null result can only come from the provider of the chosen flow.
    return Preconditions.checkNotNull(UpdateCustomerModule.bindUpdateCustomerFlow(features,
        realUpdateCustomerFlow, realEditCustomerFlow),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
