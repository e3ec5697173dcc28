/*
 * Supplies the register version code by handing the PosBuild from its provider to PosBuildModule's
 * static registerVersionCode, so unlike the companion-based factory no module instance is kept.
 */
package com.squareup.android.util;

import com.squareup.util.PosBuild;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosBuildModule_RegisterVersionCodeFactory implements Factory<Integer> {
  private final Provider<PosBuild> posBuildProvider;

  public PosBuildModule_RegisterVersionCodeFactory(Provider<PosBuild> posBuildProvider) {
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public Integer get() {
    return registerVersionCode(posBuildProvider.get());
  }

  public static PosBuildModule_RegisterVersionCodeFactory create(Provider<PosBuild> posBuildProvider) {
    return new PosBuildModule_RegisterVersionCodeFactory(posBuildProvider);
  }

  public static int registerVersionCode(PosBuild posBuild) {
    // The int comes back unchecked and is boxed into the Integer that get() returns.
    return PosBuildModule.registerVersionCode(posBuild);
  }
}
