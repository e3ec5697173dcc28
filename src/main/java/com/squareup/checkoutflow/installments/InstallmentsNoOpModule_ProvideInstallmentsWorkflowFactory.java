/*
 * Binds InstallmentsWorkflow for Dagger by forwarding to InstallmentsNoOpModule. The stateless
 * factory is shared through INSTANCE, and get() goes through the null-checked static method.
 */
package com.squareup.checkoutflow.installments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallmentsNoOpModule_ProvideInstallmentsWorkflowFactory
    implements Factory<InstallmentsWorkflow> {
  private static final InstallmentsNoOpModule_ProvideInstallmentsWorkflowFactory INSTANCE =
      new InstallmentsNoOpModule_ProvideInstallmentsWorkflowFactory();

  @Override
  public InstallmentsWorkflow get() {
    return provideInstallmentsWorkflow();
  }

  public static InstallmentsNoOpModule_ProvideInstallmentsWorkflowFactory create() {
    return INSTANCE;
  }

  public static InstallmentsWorkflow provideInstallmentsWorkflow() {
    // This factory caches nothing, so whether repeated get() calls yield the same workflow is
    // decided by the module method alone.
    return Preconditions.checkNotNull(InstallmentsNoOpModule.provideInstallmentsWorkflow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
