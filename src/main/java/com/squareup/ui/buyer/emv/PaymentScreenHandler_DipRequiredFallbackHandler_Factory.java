/*
 * Builds a DipRequiredFallbackHandler from an EmvScope.Runner and a PermissionGatekeeper, each
 * pulled from its provider when get() runs. get() and callers that already hold both objects meet
 * in newInstance, the only place in this class that calls the handler's constructor, so a
 * constructor change is made there alone.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.permissions.PermissionGatekeeper;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for PaymentScreenHandler.DipRequiredFallbackHandler. */
public final class PaymentScreenHandler_DipRequiredFallbackHandler_Factory implements Factory<PaymentScreenHandler.DipRequiredFallbackHandler> {
  private final Provider<EmvScope.Runner> emvRunnerProvider;
  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  public PaymentScreenHandler_DipRequiredFallbackHandler_Factory(Provider<EmvScope.Runner> emvRunnerProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    this.emvRunnerProvider = emvRunnerProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
  }

  @Override
  public PaymentScreenHandler.DipRequiredFallbackHandler get() {
    // Providers are read in constructor order, runner first, then gatekeeper; nothing is cached,
    // so each call yields a new handler.
    return newInstance(emvRunnerProvider.get(), permissionGatekeeperProvider.get());
  }

  public static PaymentScreenHandler_DipRequiredFallbackHandler_Factory create(Provider<EmvScope.Runner> emvRunnerProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    return new PaymentScreenHandler_DipRequiredFallbackHandler_Factory(emvRunnerProvider, permissionGatekeeperProvider);
  }

  public static PaymentScreenHandler.DipRequiredFallbackHandler newInstance(EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper) {
    return new PaymentScreenHandler.DipRequiredFallbackHandler(emvRunner, permissionGatekeeper);
  }
}
