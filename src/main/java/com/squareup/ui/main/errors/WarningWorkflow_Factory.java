/*
 * Dagger factory that builds a new WarningWorkflow on every get. It asks the button flow starter
 * and initial screen data providers for their values and calls the constructor through
 * newInstance, which is in the same package and so can reach the protected constructor.
 */
package com.squareup.ui.main.errors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarningWorkflow_Factory implements Factory<WarningWorkflow> {
  private final Provider<ButtonFlowStarter> buttonFlowStarterProvider;

  private final Provider<WarningScreenData> initialViewDataProvider;

  public WarningWorkflow_Factory(
      Provider<ButtonFlowStarter> buttonFlowStarterProvider,
      Provider<WarningScreenData> initialViewDataProvider) {
    this.buttonFlowStarterProvider = buttonFlowStarterProvider;
    this.initialViewDataProvider = initialViewDataProvider;
  }

  @Override
  public WarningWorkflow get() {
    // Both providers are asked on each call, so the initial data is whatever the provider returns
    // at that moment.
    return newInstance(buttonFlowStarterProvider.get(), initialViewDataProvider.get());
  }

  public static WarningWorkflow_Factory create(
      Provider<ButtonFlowStarter> buttonFlowStarterProvider,
      Provider<WarningScreenData> initialViewDataProvider) {
    return new WarningWorkflow_Factory(buttonFlowStarterProvider, initialViewDataProvider);
  }

  public static WarningWorkflow newInstance(
      ButtonFlowStarter buttonFlowStarter, WarningScreenData initialViewData) {
    return new WarningWorkflow(buttonFlowStarter, initialViewData);
  }
}
