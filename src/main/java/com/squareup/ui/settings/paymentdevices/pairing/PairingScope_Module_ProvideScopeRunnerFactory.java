/*
 * Hands out Runners from PairingScope.Module, and each get makes a fresh one because the module
 * returns new Runner(). create returns one shared factory kept in InstanceHolder. checkNotNull
 * throws with the shown message should the module ever return null.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairingScope_Module_ProvideScopeRunnerFactory
    implements Factory<PairingScope.Runner> {
  @Override
  public PairingScope.Runner get() {
    return provideScopeRunner();
  }

  public static PairingScope_Module_ProvideScopeRunnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PairingScope.Runner provideScopeRunner() {
    return Preconditions.checkNotNull(PairingScope.Module.provideScopeRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PairingScope_Module_ProvideScopeRunnerFactory INSTANCE = new PairingScope_Module_ProvideScopeRunnerFactory();
  }
}
