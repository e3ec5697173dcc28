/*
 * Builds a RetryableErrorScreenHandler from an EmvScope.Runner and a PermissionGatekeeper, both
 * resolved from providers when get() runs. create() wraps the providers, and newInstance calls the
 * constructor and also serves callers that already hold both objects, so within this class a
 * constructor change is made there only.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.permissions.PermissionGatekeeper;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for PaymentScreenHandler.RetryableErrorScreenHandler. */
public final class PaymentScreenHandler_RetryableErrorScreenHandler_Factory implements Factory<PaymentScreenHandler.RetryableErrorScreenHandler> {
  private final Provider<EmvScope.Runner> emvRunnerProvider;
  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  public PaymentScreenHandler_RetryableErrorScreenHandler_Factory(Provider<EmvScope.Runner> emvRunnerProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    this.emvRunnerProvider = emvRunnerProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
  }

  @Override
  public PaymentScreenHandler.RetryableErrorScreenHandler get() {
    // The runner is fetched before the gatekeeper, matching the constructor's order, and no
    // instance is kept between calls, so each get() hands back a new handler.
    return newInstance(emvRunnerProvider.get(), permissionGatekeeperProvider.get());
  }

  public static PaymentScreenHandler_RetryableErrorScreenHandler_Factory create(Provider<EmvScope.Runner> emvRunnerProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    return new PaymentScreenHandler_RetryableErrorScreenHandler_Factory(emvRunnerProvider, permissionGatekeeperProvider);
  }

  public static PaymentScreenHandler.RetryableErrorScreenHandler newInstance(EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper) {
    return new PaymentScreenHandler.RetryableErrorScreenHandler(emvRunner, permissionGatekeeper);
  }
}
