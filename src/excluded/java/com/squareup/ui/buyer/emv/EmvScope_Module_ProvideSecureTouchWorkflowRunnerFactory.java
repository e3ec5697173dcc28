/*
 * Supplies the SecureTouchWorkflowRunner binding from EmvScope.Module, exposing a
 * RealSecureTouchWorkflowRunner under the interface type. get resolves the real runner from its
 * provider and passes it, with the module, to the static provide method, whose result is checked
 * for null.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.securetouch.SecureTouchWorkflowRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmvScope_Module_ProvideSecureTouchWorkflowRunnerFactory
    implements Factory<SecureTouchWorkflowRunner> {
  private final EmvScope.Module module;

  private final Provider<RealSecureTouchWorkflowRunner> runnerProvider;

  public EmvScope_Module_ProvideSecureTouchWorkflowRunnerFactory(
      EmvScope.Module module, Provider<RealSecureTouchWorkflowRunner> runnerProvider) {
    this.module = module;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public SecureTouchWorkflowRunner get() {
    return provideSecureTouchWorkflowRunner(module, runnerProvider.get());
  }

  public static EmvScope_Module_ProvideSecureTouchWorkflowRunnerFactory create(
      EmvScope.Module module, Provider<RealSecureTouchWorkflowRunner> runnerProvider) {
    return new EmvScope_Module_ProvideSecureTouchWorkflowRunnerFactory(module, runnerProvider);
  }

  /**
   * Can be called without a factory instance. A null from the module method becomes a
   * NullPointerException instead of an injected null.
   */
  public static SecureTouchWorkflowRunner provideSecureTouchWorkflowRunner(
      EmvScope.Module instance, RealSecureTouchWorkflowRunner runner) {
    return Preconditions.checkNotNull(
        instance.provideSecureTouchWorkflowRunner(runner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
