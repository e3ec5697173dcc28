/*
 * Supplies the register version code as a boxed Integer: get() takes a PosBuild from its provider
 * and asks the companion module held since construction to derive the code from it.
 */
package com.squareup.android.util;

import com.squareup.util.PosBuild;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosBuildModule_Companion_RegisterVersionCodeFactory implements Factory<Integer> {
  private final PosBuildModule.Companion module;

  private final Provider<PosBuild> posBuildProvider;

  public PosBuildModule_Companion_RegisterVersionCodeFactory(PosBuildModule.Companion module,
      Provider<PosBuild> posBuildProvider) {
    this.module = module;
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public Integer get() {
    return registerVersionCode(module, posBuildProvider.get());
  }

  public static PosBuildModule_Companion_RegisterVersionCodeFactory create(
      PosBuildModule.Companion module, Provider<PosBuild> posBuildProvider) {
    return new PosBuildModule_Companion_RegisterVersionCodeFactory(module, posBuildProvider);
  }

  /**
   * Returns a primitive int with no null check, and get() boxes it into the Integer the factory is
   * typed for.
   */
  public static int registerVersionCode(PosBuildModule.Companion instance, PosBuild posBuild) {
    return instance.registerVersionCode(posBuild);
  }
}
