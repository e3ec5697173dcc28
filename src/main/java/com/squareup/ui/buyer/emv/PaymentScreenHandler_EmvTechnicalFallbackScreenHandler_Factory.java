/*
 * Builds EmvTechnicalFallbackScreenHandler instances for dependency injection from four providers.
 * The constructor and create only keep the providers; each get call resolves all four and passes
 * them to newInstance, which invokes the handler constructor. No handler is cached, so every get
 * yields a new one.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory exposing get as the injection graph's way to obtain this handler.
 */
public final class PaymentScreenHandler_EmvTechnicalFallbackScreenHandler_Factory implements Factory<PaymentScreenHandler.EmvTechnicalFallbackScreenHandler> {
  /**
   * Supplies the SwipeBusWhenVisible passed as magicBus and used by the parent handler for failed
   * swipe toasts.
   */
  private final Provider<SwipeBusWhenVisible> magicBusProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<EmvScope.Runner> emvRunnerProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  /**
   * Stores the providers only, so no dependency is resolved until get.
   */
  public PaymentScreenHandler_EmvTechnicalFallbackScreenHandler_Factory(
      Provider<SwipeBusWhenVisible> magicBusProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<EmvScope.Runner> emvRunnerProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    this.magicBusProvider = magicBusProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.emvRunnerProvider = emvRunnerProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
  }

  @Override
  public PaymentScreenHandler.EmvTechnicalFallbackScreenHandler get() {
    // Evaluated left to right; an exception from one provider prevents the later ones from being
    // called.
    return newInstance(magicBusProvider.get(), hudToasterProvider.get(), emvRunnerProvider.get(), permissionGatekeeperProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static PaymentScreenHandler_EmvTechnicalFallbackScreenHandler_Factory create(
      Provider<SwipeBusWhenVisible> magicBusProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<EmvScope.Runner> emvRunnerProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider) {
    return new PaymentScreenHandler_EmvTechnicalFallbackScreenHandler_Factory(magicBusProvider, hudToasterProvider, emvRunnerProvider, permissionGatekeeperProvider);
  }

  /**
   * Builds the handler from already resolved values, in the handler constructor's parameter order.
   */
  public static PaymentScreenHandler.EmvTechnicalFallbackScreenHandler newInstance(SwipeBusWhenVisible magicBus,
      HudToaster hudToaster, EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper) {
    return new PaymentScreenHandler.EmvTechnicalFallbackScreenHandler(magicBus, hudToaster, emvRunner, permissionGatekeeper);
  }
}
