/*
 * Serves the X2MonitorWorkflowRunner from NoX2MonitorWorkflowRunnerModule through Dagger's Factory
 * interface, using one factory instance that its holder class creates lazily.
 */
package com.squareup.x2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoX2MonitorWorkflowRunnerModule_ProvideX2MonitorWorkflowRunnerFactory implements Factory<X2MonitorWorkflowRunner> {
  @Override
  public X2MonitorWorkflowRunner get() {
    return provideX2MonitorWorkflowRunner();
  }

  public static NoX2MonitorWorkflowRunnerModule_ProvideX2MonitorWorkflowRunnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static X2MonitorWorkflowRunner provideX2MonitorWorkflowRunner() {
    // Calls the provider on the module's static INSTANCE rather than as a static method.
    // checkNotNull throws NullPointerException with this message if it returns null.
    return Preconditions.checkNotNull(NoX2MonitorWorkflowRunnerModule.INSTANCE.provideX2MonitorWorkflowRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoX2MonitorWorkflowRunnerModule_ProvideX2MonitorWorkflowRunnerFactory INSTANCE = new NoX2MonitorWorkflowRunnerModule_ProvideX2MonitorWorkflowRunnerFactory();
  }
}
