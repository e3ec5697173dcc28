/*
 * Builds EmvSchemeFallbackScreenHandler instances for dependency injection from five providers.
 * Callers obtain the factory through create or the constructor, which only store the providers.
 * Each get call asks all five providers for values and passes them to newInstance, which calls the
 * handler constructor, so a new handler is built on every call.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory whose get is the only way the injection graph asks for this handler.
 */
public final class PaymentScreenHandler_EmvSchemeFallbackScreenHandler_Factory implements Factory<PaymentScreenHandler.EmvSchemeFallbackScreenHandler> {
  /**
   * Supplies the SwipeBusWhenVisible given to the handler as magicBus, which its parent subscribes
   * to for failed swipes.
   */
  private final Provider<SwipeBusWhenVisible> magicBusProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<EmvScope.Runner> emvRunnerProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  /**
   * Supplies the Res value required by the handler constructor's fifth parameter.
   */
  private final Provider<Res> resProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get.
   */
  public PaymentScreenHandler_EmvSchemeFallbackScreenHandler_Factory(
      Provider<SwipeBusWhenVisible> magicBusProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<EmvScope.Runner> emvRunnerProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<Res> resProvider) {
    this.magicBusProvider = magicBusProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.emvRunnerProvider = emvRunnerProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.resProvider = resProvider;
  }

  @Override
  public PaymentScreenHandler.EmvSchemeFallbackScreenHandler get() {
    // Providers are called left to right, so a failure in one skips the rest and no handler is
    // made.
    return newInstance(magicBusProvider.get(), hudToasterProvider.get(), emvRunnerProvider.get(), permissionGatekeeperProvider.get(), resProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static PaymentScreenHandler_EmvSchemeFallbackScreenHandler_Factory create(
      Provider<SwipeBusWhenVisible> magicBusProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<EmvScope.Runner> emvRunnerProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<Res> resProvider) {
    return new PaymentScreenHandler_EmvSchemeFallbackScreenHandler_Factory(magicBusProvider, hudToasterProvider, emvRunnerProvider, permissionGatekeeperProvider, resProvider);
  }

  /**
   * Builds the handler from resolved values; argument order must match the handler constructor
   * exactly.
   */
  public static PaymentScreenHandler.EmvSchemeFallbackScreenHandler newInstance(SwipeBusWhenVisible magicBus,
      HudToaster hudToaster, EmvScope.Runner emvRunner, PermissionGatekeeper permissionGatekeeper, Res res) {
    return new PaymentScreenHandler.EmvSchemeFallbackScreenHandler(magicBus, hudToaster, emvRunner, permissionGatekeeper, res);
  }
}
