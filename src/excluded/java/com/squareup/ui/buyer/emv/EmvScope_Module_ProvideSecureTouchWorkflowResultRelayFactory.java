/*
 * Supplies the SecureTouchWorkflowResultRelay binding declared on EmvScope.Module. The factory
 * keeps the module and a Provider of EmvScope.Runner. get resolves the runner and hands both to
 * the static provide method, which calls the module's provider method and rejects a null result.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.securetouch.SecureTouchWorkflowResultRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmvScope_Module_ProvideSecureTouchWorkflowResultRelayFactory
    implements Factory<SecureTouchWorkflowResultRelay> {
  private final EmvScope.Module module;

  private final Provider<EmvScope.Runner> emvScopeRunnerProvider;

  public EmvScope_Module_ProvideSecureTouchWorkflowResultRelayFactory(
      EmvScope.Module module, Provider<EmvScope.Runner> emvScopeRunnerProvider) {
    this.module = module;
    this.emvScopeRunnerProvider = emvScopeRunnerProvider;
  }

  @Override
  public SecureTouchWorkflowResultRelay get() {
    // The runner is fetched on each call, and this factory keeps no cached relay of its own.
    return provideSecureTouchWorkflowResultRelay(module, emvScopeRunnerProvider.get());
  }

  public static EmvScope_Module_ProvideSecureTouchWorkflowResultRelayFactory create(
      EmvScope.Module module, Provider<EmvScope.Runner> emvScopeRunnerProvider) {
    return new EmvScope_Module_ProvideSecureTouchWorkflowResultRelayFactory(
        module, emvScopeRunnerProvider);
  }

  public static SecureTouchWorkflowResultRelay provideSecureTouchWorkflowResultRelay(
      EmvScope.Module instance, EmvScope.Runner emvScopeRunner) {
    // A null from the module method throws a NullPointerException with the message below, because
    // the provider method is not marked Nullable.
    return Preconditions.checkNotNull(
        instance.provideSecureTouchWorkflowResultRelay(emvScopeRunner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
