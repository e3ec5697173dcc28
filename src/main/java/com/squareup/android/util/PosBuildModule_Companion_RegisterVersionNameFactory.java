/*
 * Supplies the register version name string: each get() reads a PosBuild from the provider and
 * passes it, with the companion module stored at construction, to the static registerVersionName.
 */
package com.squareup.android.util;

import com.squareup.util.PosBuild;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PosBuildModule_Companion_RegisterVersionNameFactory implements Factory<String> {
  private final PosBuildModule.Companion module;

  private final Provider<PosBuild> posBuildProvider;

  public PosBuildModule_Companion_RegisterVersionNameFactory(PosBuildModule.Companion module,
      Provider<PosBuild> posBuildProvider) {
    this.module = module;
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public String get() {
    return registerVersionName(module, posBuildProvider.get());
  }

  public static PosBuildModule_Companion_RegisterVersionNameFactory create(
      PosBuildModule.Companion module, Provider<PosBuild> posBuildProvider) {
    return new PosBuildModule_Companion_RegisterVersionNameFactory(module, posBuildProvider);
  }

  public static String registerVersionName(PosBuildModule.Companion instance, PosBuild posBuild) {
    // Unlike the version-code factory, the string result is checked, so a null name from the
    // companion throws a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.registerVersionName(posBuild), "Cannot return null from a non-@Nullable @Provides method");
  }
}
