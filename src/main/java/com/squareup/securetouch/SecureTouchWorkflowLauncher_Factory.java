/*
 * Builds SecureTouchWorkflowLauncher for the dependency graph from a Provider of the Flow and one
 * of the CurrentSecureTouchMode. Each get() reads both in the constructor's order and constructs a
 * new launcher.
 */
package com.squareup.securetouch;

import shadow.flow.Flow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureTouchWorkflowLauncher_Factory implements Factory<SecureTouchWorkflowLauncher> {
  private final Provider<Flow> flowProvider;

  private final Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

  public SecureTouchWorkflowLauncher_Factory(Provider<Flow> flowProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider) {
    this.flowProvider = flowProvider;
    this.currentSecureTouchModeProvider = currentSecureTouchModeProvider;
  }

  @Override
  public SecureTouchWorkflowLauncher get() {
    // CurrentSecureTouchMode_Factory constructs a new mode on each get(). The launcher therefore
    // shares its mode with others only if the component scopes that binding.
    return newInstance(flowProvider.get(), currentSecureTouchModeProvider.get());
  }

  public static SecureTouchWorkflowLauncher_Factory create(Provider<Flow> flowProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider) {
    return new SecureTouchWorkflowLauncher_Factory(flowProvider, currentSecureTouchModeProvider);
  }

  public static SecureTouchWorkflowLauncher newInstance(Flow flow, CurrentSecureTouchMode currentSecureTouchMode) {
    return new SecureTouchWorkflowLauncher(flow, currentSecureTouchMode);
  }
}
