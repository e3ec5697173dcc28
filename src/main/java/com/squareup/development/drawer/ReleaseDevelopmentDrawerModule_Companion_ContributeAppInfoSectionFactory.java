/*
 * Supplies the app-info development-drawer sections by calling contributeAppInfoSection on the
 * companion-module instance given at construction. get() delegates to the static method, which
 * rejects a null set with a NullPointerException, so callers always receive a non-null Set.
 */
package com.squareup.development.drawer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class ReleaseDevelopmentDrawerModule_Companion_ContributeAppInfoSectionFactory implements Factory<Set<DevelopmentDrawerSection>> {
  /**
   * Companion instance fixed at construction; every get() reuses it, so it must be non-null.
   */
  private final ReleaseDevelopmentDrawerModule.Companion module;

  public ReleaseDevelopmentDrawerModule_Companion_ContributeAppInfoSectionFactory(
      ReleaseDevelopmentDrawerModule.Companion module) {
    this.module = module;
  }

  @Override
  public Set<DevelopmentDrawerSection> get() {
    return contributeAppInfoSection(module);
  }

  public static ReleaseDevelopmentDrawerModule_Companion_ContributeAppInfoSectionFactory create(
      ReleaseDevelopmentDrawerModule.Companion module) {
    return new ReleaseDevelopmentDrawerModule_Companion_ContributeAppInfoSectionFactory(module);
  }

  public static Set<DevelopmentDrawerSection> contributeAppInfoSection(
      ReleaseDevelopmentDrawerModule.Companion instance) {
    return Preconditions.checkNotNull(instance.contributeAppInfoSection(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
