package com.squareup.ui.crm.flow;

import com.squareup.settings.server.Features;
import com.squareup.ui.crm.edit.RealEditCustomerFlow;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the flow that creates and edits customers: the configurable edit-customer workflow where
 * the merchant may configure profiles, else the update-customer screen.
 */
@Module
public final class UpdateCustomerModule {
  @Provides static UpdateCustomerFlow bindUpdateCustomerFlow(Features features,
      RealUpdateCustomerFlow realUpdateCustomerFlow, RealEditCustomerFlow realEditCustomerFlow) {
    return features.isEnabled(Features.Feature.CRM_CAN_CONFIGURE_PROFILES_ANDROID)
        ? realEditCustomerFlow
        : realUpdateCustomerFlow;
  }
}
