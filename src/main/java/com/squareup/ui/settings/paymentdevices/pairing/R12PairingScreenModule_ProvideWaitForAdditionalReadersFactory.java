/*
 * Supplies the R12 module's false for waitForAdditionalReaders, and get boxes it to Boolean. It
 * has no null check, since a primitive boolean cannot be null, and create hands back one shared
 * instance.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import dagger.internal.Factory;

public final class R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideWaitForAdditionalReaders();
  }

  public static R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideWaitForAdditionalReaders() {
    return R12PairingScreenModule.provideWaitForAdditionalReaders();
  }

  private static final class InstanceHolder {
    private static final R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory INSTANCE = new R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory();
  }
}
