/*
 * Supplies a Boolean flag to a Dagger graph from AppBootstrapModule's
 * provideEmailSupportLedgerEnabled, asking the module on every get.
 */
package com.squareup;

import dagger.internal.Factory;

public final class AppBootstrapModule_ProvideEmailSupportLedgerEnabledFactory implements Factory<Boolean> {
  private final AppBootstrapModule module;

  public AppBootstrapModule_ProvideEmailSupportLedgerEnabledFactory(AppBootstrapModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The static helper returns a primitive boolean, which is autoboxed to Boolean here. A
    // primitive cannot be null, so no null check is needed.
    return provideEmailSupportLedgerEnabled(module);
  }

  public static AppBootstrapModule_ProvideEmailSupportLedgerEnabledFactory create(AppBootstrapModule module) {
    return new AppBootstrapModule_ProvideEmailSupportLedgerEnabledFactory(module);
  }

  public static boolean provideEmailSupportLedgerEnabled(AppBootstrapModule instance) {
    return instance.provideEmailSupportLedgerEnabled();
  }
}
