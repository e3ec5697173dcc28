/*
 * Supplies the register version name from a PosBuild, calling PosBuildModule's static method
 * directly instead of going through a held module instance as the companion-based factory does.
 */
package com.squareup.android.util;

import com.squareup.util.PosBuild;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PosBuildModule_RegisterVersionNameFactory implements Factory<String> {
  private final Provider<PosBuild> posBuildProvider;

  public PosBuildModule_RegisterVersionNameFactory(Provider<PosBuild> posBuildProvider) {
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public String get() {
    return registerVersionName(posBuildProvider.get());
  }

  public static PosBuildModule_RegisterVersionNameFactory create(Provider<PosBuild> posBuildProvider) {
    return new PosBuildModule_RegisterVersionNameFactory(posBuildProvider);
  }

  public static String registerVersionName(PosBuild posBuild) {
    // A null name from PosBuildModule throws a NullPointerException with this message rather than
    // being returned to the injector.
    return Preconditions.checkNotNull(PosBuildModule.registerVersionName(posBuild), "Cannot return null from a non-@Nullable @Provides method");
  }
}
